package com.fentalix.ad;

/**
 * Told by AdManager once the ad params are handled, loaded or not.
 */
public interface AdReadyListener
{
    void onAdReady();
}
