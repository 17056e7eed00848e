package com.fentalix.ad;

/**
 * Told by AdParamsLoader once it has tried to load the ad params.
 */
public interface AdParamsListener
{
    void onInitComplete();
}
