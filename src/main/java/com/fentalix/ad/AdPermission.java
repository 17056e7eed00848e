package com.fentalix.ad;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Ads are allowed unless the app holds the local permission to block all ads, which nothing in the
 * app grants.
 */
public final class AdPermission
{
    private static final String BLOCK_ALL_ADS = "com.fentalix.permission.BLOCK_ALL_ADS";

    public static boolean adsAllowed( final Context context )
    {
        return context.checkCallingOrSelfPermission( BLOCK_ALL_ADS ) != PackageManager.PERMISSION_GRANTED;
    }
}
