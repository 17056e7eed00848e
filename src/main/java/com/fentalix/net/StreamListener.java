package com.fentalix.net;

import java.io.InputStream;

/**
 * Given the body RemoteStreamTask fetched, or null when the fetch failed.
 */
public interface StreamListener
{
    void onStreamLoaded( InputStream inputStream );
}
