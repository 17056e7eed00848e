package com.fentalix.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.fentalix.screensaver.hyxu8.LaunchActivity;
import com.mobiware.AdSdk;

import adparams.AdParamsServer;

/**
 * Starts the app as its launcher does, with the ad-params stand-in server up, and puts back the
 * static ad state that outlives a test.
 */
public final class AppTestSupport
{
    public static void resetAds()
    {
        AdConfig.trafficStatus = ConfigStatus.EHaveNotGotParams;
        AdConfig.adSwitch = AdConfig.bannerEnabled = AdConfig.exchangeEnabled = AdConfig.recommendEnabled = -1;
        AdConfig.pointsPerExchange = AdConfig.launchTimeLimit = -1;
        AdSdk.balance = 0;
    }

    /** What the params say after they loaded: exchange off. */
    public static void closeExchange()
    {
        AdConfig.exchangeEnabled = 0;
    }

    /** LaunchActivity through the launcher intent of the manifest, its ad params loaded. */
    public static ActivityController<LaunchActivity> startApp() throws Exception
    {
        AdParamsServer.start();
        final ActivityController<LaunchActivity> controller = launch();
        waitFor( () -> AdConfig.trafficStatus != ConfigStatus.EHaveNotGotParams );
        return controller;
    }

    /** LaunchActivity through the launcher intent of the manifest. */
    public static ActivityController<LaunchActivity> launch()
    {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
        return Robolectric.buildActivity( LaunchActivity.class, launch ).setup();
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    public static void waitFor( final BooleanSupplier condition ) throws InterruptedException
    {
        for ( int i = 0; i < 200 && !condition.getAsBoolean(); i++ )
        {
            Thread.sleep( 25 );
            shadowOf( Looper.getMainLooper() ).idle();
        }
        assertTrue( condition.getAsBoolean() );
    }
}
