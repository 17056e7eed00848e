/*
 * Stand-in for the ad SDK (com.mobiware), which cannot be had here: one instance holding the
 * user's points balance, which is 0 unless a test's own call sets it, and opening the view class
 * it was given for the offers and the recommend list.
 */
package com.mobiware;

import android.content.Context;
import android.content.Intent;

public final class AdSdk
{
    private static AdSdk instance;

    /** The points the user holds; only a test sets it. */
    public static int balance = 0;

    private String viewClassName;

    private AdSdk()
    {
    }

    public static synchronized AdSdk getInstance( final String appId, final String publisherId, final Context context )
    {
        return getInstance( context );
    }

    public static synchronized AdSdk getInstance( final Context context )
    {
        if ( instance == null )
        {
            instance = new AdSdk();
        }
        return instance;
    }

    public void setViewClassName( final String className )
    {
        viewClassName = className;
    }

    public void queryPoints( final PointsCallback callback )
    {
        callback.onPointsReceived( balance );
    }

    public void showOffers( final Context context )
    {
        showView( context );
    }

    public void showRecommendList( final Context context )
    {
        showView( context );
    }

    private void showView( final Context context )
    {
        final Intent intent = new Intent();
        intent.setClassName( context, viewClassName );
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( intent );
    }

    @Override
    public void finalize()
    {
        instance = null;
    }
}
