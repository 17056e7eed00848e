/*
 * Robolectric tests of the ad gate in front of the screen saver. LaunchActivity is started as the
 * launcher starts it, and the test checks the AdConfig fields loaded from AdParamsServer. Clicks
 * on the first menu item are followed to a started or stopped ScreenSaverService, or to the popups
 * that ask for points. AdConfig, AdSdk.balance and ScreenSaverService.enabled are static and
 * outlive a test, so setUp resets them and tearDown releases the activity and stops the server.
 * Launch history is written into the "WapsAd" preferences before startApp, so that the launch the
 * app counts is already past the limit.
 */
package com.fentalix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.screensaver.hyxu8.LaunchActivity;
import com.fentalix.screensaver.hyxu8.MyMobiView;
import com.fentalix.screensaver.hyxu8.R;
import com.fentalix.screensaver.hyxu8.ScreenSaverService;
import com.fentalix.ui.StringUtils;
import com.mobiware.AdSdk;

import adparams.AdParamsServer;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start the activity; it stays null in the others, which is why
     * tearDown checks it.
     */
    private ActivityController<LaunchActivity> controller;

    @Before
    public void setUp()
    {
        // Puts trafficStatus back to EHaveNotGotParams, the switches and counts to -1 and
        // AdSdk.balance to 0, so loaded values and points from an earlier test cannot decide this
        // one.
        AppTestSupport.resetAds();
        // Static, so a service switched on by an earlier test would turn the first click into a
        // stop.
        ScreenSaverService.enabled = false;
    }

    @After
    public void tearDown()
    {
        if ( controller != null )
        {
            // release() finishes the activity and ends its clock thread, as LaunchActivityTest
            // checks.
            controller.get().release();
        }
        // The server must be down when the next test starts, because
        // serverDownLeavesParamsFailedButStillStarts depends on the fetch failing.
        AdParamsServer.stop();
    }

    private View useItem()
    {
        // The clickable item is child 0 of the setting_and_use_screensaver layout.
        return ( (LinearLayout)controller.get().findViewById( R.id.setting_and_use_screensaver ) ).getChildAt( 0 );
    }

    private String useLabel()
    {
        // The item's label TextView carries id 0, not an R.id value.
        return ( (TextView)useItem().findViewById( 0 ) ).getText().toString();
    }

    private void launchedBefore( final int times )
    {
        // commit() writes synchronously, so the count is stored before the activity starts and
        // reads it.
        app.getSharedPreferences( "WapsAd", 0 ).edit().putInt( "WapsAd_launch_times", times ).commit();
    }

    private String popupText( final PopupWindow popup, final int id )
    {
        return ( (TextView)popup.getContentView().findViewById( id ) ).getText().toString();
    }

    @Test
    public void paramsLoadFromTheServerAndShowTheBanner() throws Exception
    {
        controller = AppTestSupport.startApp();
        // startApp only waits for trafficStatus to leave EHaveNotGotParams, so this line is what
        // tells a successful load from a failed one.
        assertEquals( ConfigStatus.EGotParams, AdConfig.trafficStatus );
        assertEquals( 1, AdConfig.adSwitch );
        assertEquals( 1, AdConfig.exchangeEnabled );
        assertEquals( 1, AdConfig.recommendEnabled );
        assertEquals( 20, AdConfig.pointsPerExchange );
        assertEquals( 3, AdConfig.launchTimeLimit );
        // The latest dialog, shown while the params load, must be gone once they are in.
        assertFalse( ShadowDialog.getLatestDialog().isShowing() );
        final LinearLayout adLayout = (LinearLayout)controller.get().findViewById( R.id.AdLinearLayout );
        // The banner's first child reads "AD" only when the params loaded with the ad switch on.
        assertEquals( "AD", ( (TextView)adLayout.getChildAt( 0 ) ).getText().toString() );
    }

    @Test
    public void serverDownLeavesParamsFailedButStillStarts() throws Exception
    {
        // Uses launch() instead of startApp(), so no server is started and the fetch fails;
        // waitFor polls the main looper for up to 5 s.
        controller = AppTestSupport.launch();
        AppTestSupport.waitFor( () -> AdConfig.trafficStatus == ConfigStatus.EGetParamsFailed );
        assertFalse( ShadowDialog.getLatestDialog().isShowing() );
        // After a failed load, no banner view is added to AdLinearLayout.
        assertEquals( 0, ( (LinearLayout)controller.get().findViewById( R.id.AdLinearLayout ) ).getChildCount() );
    }

    @Test
    public void paramsThatDoNotParseCountAsFailed()
    {
        final boolean[] told = { false };
        // Feeds truncated XML straight to onStreamLoaded without any network; the flag shows that
        // the loader still calls its listener when parsing fails.
        new AdParamsLoader( app, () -> told[0] = true ).onStreamLoaded( new ByteArrayInputStream( "<params><adSwitch>on".getBytes() ) );
        assertEquals( ConfigStatus.EGetParamsFailed, AdConfig.trafficStatus );
        assertTrue( told[0] );
    }

    @Test
    public void aPlaceholderIsFilledInEvenAtTheStart()
    {
        // Only the first "#" is replaced, even at index 0, so "#, #" becomes "20 points, #".
        assertEquals( "20 points, #", StringUtils.replaceFirst( "#, #", "#", "20 points" ) );
    }

    @Test
    public void withinTheLaunchLimitUseStartsAndCloseStopsTheService() throws Exception
    {
        controller = AppTestSupport.startApp();
        // Fresh preferences plus this single start give a launch count of 1, within the limit of
        // 3, so the click starts the service without asking for points.
        useItem().performClick();
        assertEquals( ScreenSaverService.class.getName(), shadowOf( app ).getNextStartedService().getComponent().getClassName() );
        assertEquals( app.getString( R.string.use_screensaver_success_note ), ShadowToast.getTextOfLatestToast() );
        assertTrue( ScreenSaverService.enabled );
        assertEquals( "Close screen saver", useLabel() );

        final ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName( app, ScreenSaverService.class );
        // Lists ScreenSaverService as running in the shadow ActivityManager, whose list is empty
        // until set; the second click is then expected to stop the service.
        shadowOf( (ActivityManager)app.getSystemService( Context.ACTIVITY_SERVICE ) ).setServices( Collections.singletonList( running ) );
        useItem().performClick();
        assertEquals( ScreenSaverService.class.getName(), shadowOf( app ).getNextStoppedService().getComponent().getClassName() );
        assertFalse( ScreenSaverService.enabled );
        assertEquals( "Use screen saver", useLabel() );
    }

    @Test
    public void pastTheLaunchLimitTooFewPointsShowTheNoRightDialogs() throws Exception
    {
        // Five earlier launches plus this one exceed launchTimeLimit 3, and the balance is 0,
        // below pointsPerExchange 20.
        launchedBefore( 5 );
        controller = AppTestSupport.startApp();
        useItem().performClick();
        assertNull( shadowOf( app ).getNextStartedService() );

        final PopupWindow noRight = shadowOf( app ).getLatestPopupWindow();
        assertEquals( "Free uses are over", popupText( noRight, R.id.title ) );
        // 20 is pointsPerExchange from the server and 0 is AdSdk.balance as reset.
        assertEquals( "Dear user, turning the screen saver on takes 20 points; you have 0. Earn points for free by trying an offer.",
                popupText( noRight, R.id.message ) );
        assertEquals( "Earn 20 points free", popupText( noRight, R.id.pos_button ) );
        // The positive button closes its popup and opens MyMobiView.
        noRight.getContentView().findViewById( R.id.pos_button ).performClick();
        assertFalse( noRight.isShowing() );
        assertEquals( MyMobiView.class.getName(), shadowOf( app ).getNextStartedActivity().getComponent().getClassName() );

        useItem().performClick();
        // nag_button on the repeated "Free uses are over" popup opens a second popup, and that
        // popup hides its own nag_button.
        shadowOf( app ).getLatestPopupWindow().getContentView().findViewById( R.id.nag_button ).performClick();
        final PopupWindow notEnough = shadowOf( app ).getLatestPopupWindow();
        assertEquals( "Not enough points", popupText( notEnough, R.id.title ) );
        assertEquals( "Dear user, you need 20 points and have 0.", popupText( notEnough, R.id.message ) );
        assertEquals( View.GONE, notEnough.getContentView().findViewById( R.id.nag_button ).getVisibility() );
    }

    @Test
    public void pastTheLaunchLimitEnoughPointsUseTheScreenSaver() throws Exception
    {
        launchedBefore( 5 );
        // A balance of 20 exactly equals pointsPerExchange, which counts as enough.
        AdSdk.balance = 20;
        controller = AppTestSupport.startApp();
        useItem().performClick();
        assertTrue( ScreenSaverService.enabled );
        // With enough points, no popup is shown at all.
        assertNull( shadowOf( app ).getLatestPopupWindow() );
    }

    @Test
    public void beforeParamsLoadTheAnswerWaitsFiveSeconds() throws Exception
    {
        launchedBefore( 5 );
        final List<Runnable> fetches = new ArrayList<Runnable>();
        // AsyncTask work is collected here instead of running, so the params are still unloaded
        // when the click arrives.
        ShadowPausedAsyncTask.overrideExecutor( fetches::add );
        AdParamsServer.start();
        controller = AppTestSupport.launch();
        useItem().performClick();
        final Dialog wait = ShadowDialog.getLatestDialog();
        // A click before the params load shows a progress dialog instead of an answer.
        assertEquals( "please wait...", ( (ShadowProgressDialog)shadowOf( wait ) ).getMessage().toString() );

        // Runs the held fetches against the server that was started above.
        fetches.forEach( Runnable::run );
        AppTestSupport.waitFor( () -> AdConfig.trafficStatus == ConfigStatus.EGotParams );
        // Even with the params in, the answer waits for the full delay.
        assertNull( shadowOf( app ).getLatestPopupWindow() );
        // Advancing the main looper by 5 s ends the wait; the dialog closes, and the popup follows
        // because 6 launches exceed the limit and the balance is 0.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 5 ) );
        assertFalse( wait.isShowing() );
        assertEquals( "Free uses are over", popupText( shadowOf( app ).getLatestPopupWindow(), R.id.title ) );
    }

    @Test
    public void launchCountPersistsAcrossStarts() throws Exception
    {
        // Two starts with the first one released leave 2 stored, so each start adds one to the
        // count, counting from 0.
        AppTestSupport.startApp().get().release();
        controller = AppTestSupport.startApp();
        assertEquals( 2, app.getSharedPreferences( "WapsAd", 0 ).getInt( "WapsAd_launch_times", 0 ) );
    }
}
