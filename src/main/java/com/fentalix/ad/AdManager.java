/*
 * Drives the ad SDK. loadAds starts an AdParamsLoader with this object as its listener.
 * onInitComplete creates the SDK according to AdConfig.adSwitch and calls the ready listener.
 * refreshPoints asks the SDK for the point count, which comes back through onPointsReceived or
 * onPointsFailed. getPointStatus combines the AdConfig values, the saved launch count and the
 * point state into one PointStatus, which exchangePoints and DelayedCheckTask turn into a 0 or 1
 * result. Showing dialogs is handed to AdDialogShower.
 */
package com.fentalix.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.screensaver.hyxu8.R;
import com.fentalix.ui.DialogHelper;
import com.mobiware.AdBanner;
import com.mobiware.AdSdk;
import com.mobiware.PointsCallback;

/**
 * Holds the ad SDK instance, point state and a persisted launch count. adSdk stays null until
 * onInitComplete creates it, and until then banner, wall and point queries do nothing.
 */
public final class AdManager implements AdParamsListener, PointsCallback
{

    /**
     * Starts with no SDK and pointState 0 (not queried). The saved launch count is read back only
     * when a context is given; otherwise it stays 0.
     */
    public AdManager( final Context _context, final AdReadyListener _l )
    {
        adSdk = null;
        pointState = 0;
        points = 0;
        launchTimes = 0;
        paramsLoader = null;
        context = _context;
        listener = _l;
        pendingCallback = null;
        if ( null != context )
        {
            final SharedPreferences spf = context.getSharedPreferences( "WapsAd", Context.MODE_PRIVATE );
            launchTimes = spf.getInt( "WapsAd_launch_times", 0 );
        }
    }

    /**
     * When AdPermission denies ads, this only logs: no loader is created and adSdk stays null.
     */
    public final void loadAds()
    {
        if ( !AdPermission.adsAllowed( context ) )
        {
            Log.i( "ww-wapsad", "\u60a8\u5df2\u5728\u672c\u5730\u83b7\u5f97\u4e86\u5c4f\u853d\u6240\u6709\u5e7f\u544a\u7684\u6743\u9650" );
        }
        else
        {
            paramsLoader = new AdParamsLoader( context, this );
            paramsLoader.load();
        }
    }

    /**
     * pointState 1 marks the count as known, so getPointState and getPointStatus use points from
     * now on.
     */
    @Override
    public final void onPointsReceived( final int p )
    {
        pointState = 1;
        points = p;
        Log.i( "ww-wapsad", "\u83b7\u53d6\u91d1\u5e01\u6570\u6210\u529f: " + points );
    }

    /**
     * Shows nothing until the SDK exists and bannerEnabled is exactly 1. The activity's layout
     * must contain the AdLinearLayout view that holds the banner.
     */
    public final void showBanner( final Activity activity )
    {
        if ( adSdk == null || AdConfig.bannerEnabled != 1 )
        {
            Log.i( "ww-wapsad", "\u5e7f\u544a\u6761\u6ca1\u6709\u5c55\u793a" );
            return;
        }
        Log.i( "ww-wapsad", "\u5e7f\u544a\u6761\u53ef\u4ee5\u5c55\u793a" );
        final LinearLayout layout = (LinearLayout)activity.findViewById( R.id.AdLinearLayout );
        final AdBanner banner = new AdBanner( activity, layout );
        banner.show();
    }

    /**
     * Answers 1 at once when points are short. Answers 0 at once when points suffice, the exchange
     * is off, or the launch limit isn't reached yet. For the four remaining states, where the
     * config or the points are unknown or failed, it shows a spinner and decides again after 5
     * seconds in DelayedCheckTask.
     */
    public final void exchangePoints( final ExchangeCallback callback )
    {
        Log.i( "ww-wapsad", "\u70b9\u51fb\u4e86\u6d41\u91cf\u4ea4\u6362\u6309\u94ae" );
        final PointStatus status = getPointStatus();
        if ( status == PointStatus.EPointCountNotEnough )
        {
            callback.onExchangeResult( 1 );
        }
        else if ( status == PointStatus.EPointCountEnough
                || status == PointStatus.ETrafficExchangeNotOpen
                || status == PointStatus.EHaveNotReachLaunchTimeLimit )
        {
            callback.onExchangeResult( 0 );
        }
        else
        {
            final DialogHelper progress = new DialogHelper( context );
            progress.showProgress( "please wait..." );
            // The Handler binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the UI thread.
            final Handler handler = new Handler();
            handler.postDelayed( new DelayedCheckTask( this, progress, callback ), 5000L );
        }

    }

    /**
     * Does nothing without a context. Each call builds a fresh AdDialogShower.
     */
    public final void showAdDialog( final AdErrorType errorID, final View anchor )
    {
        if ( null != context )
        {
            final AdDialogShower dialog = new AdDialogShower( context, this );
            dialog.showErrorDialog( errorID, anchor );
        }

    }

    /**
     * This object is passed as the callback, so the answer comes back through onPointsReceived or
     * onPointsFailed. Without an SDK, the point state stays as it was.
     */
    public final void refreshPoints()
    {
        pendingCallback = null;
        if ( adSdk != null )
        {
            Log.i( "ww-wapsad", "\u6b63\u5728\u83b7\u53d6\u79ef\u5206" );
            adSdk.queryPoints( this );
        }
        else
        {
            Log.i( "ww-wapsad", "\u6ca1\u6709\u83b7\u53d6\u79ef\u5206" );
        }
    }

    /** -1: querying points failed, -2: points not queried yet, else the point count */
    public final int getPointState()
    {
        // Example: after a successful query with 40 points this returns 40. Before any query it
        // returns -2.
        if ( pointState == -1 )
        {
            return -1;
        }
        if ( pointState == 0 )
        {
            return -2;
        }
        return points;
    }

    public final void showPointsWall()
    {
        // Gated on exchangeEnabled, not pointsWallEnabled.
        if ( adSdk == null || AdConfig.exchangeEnabled != 1 )
        {

            Log.i( "ww-wapsad", "\u79ef\u5206\u5899\u6ca1\u6709\u5c55\u793a" );
            return;
        }
        Log.i( "ww-wapsad", "\u79ef\u5206\u5899\u53ef\u4ee5\u5c55\u793a" );
        adSdk.showOffers( context );
    }

    public final void showRecommendList()
    {
        if ( null == adSdk || AdConfig.recommendEnabled != 1 )
        {
            Log.i( "ww-wapsad", "\u81ea\u8350\u5217\u8868\u6ca1\u6709\u5c55\u793a" );
            return;
        }
        Log.i( "ww-wapsad", "\u81ea\u8350\u5217\u8868\u53ef\u4ee5\u5c55\u793a" );
        adSdk.showRecommendList( context );
    }

    public final PointStatus getPointStatus()
    {
        // The checks run in a fixed order and the first match wins. A failed or missing config
        // therefore hides any point information.
        PointStatus status;
        if ( AdConfig.trafficStatus == ConfigStatus.EGetParamsFailed )
        {
            Log.i( "ww-wapsad", "\u83b7\u53d6\u6d41\u91cf\u4ea4\u6362\u4fe1\u606f\u5931\u8d25" );
            status = PointStatus.EGetTrafficExchangeFailed;
        }
        else if ( AdConfig.trafficStatus == ConfigStatus.EHaveNotGotParams )
        {
            Log.i( "ww-wapsad", "\u5c1a\u672a\u83b7\u53d6\u6d41\u91cf\u4ea4\u6362\u4fe1\u606f" );
            status = PointStatus.ENeverGotTrafficExchange;
        }
        else if ( AdConfig.exchangeEnabled == 0 )
        {
            Log.i( "ww-wapsad", "\u6d41\u91cf\u4ea4\u6362\u6ca1\u5f00" );
            status = PointStatus.ETrafficExchangeNotOpen;
        }
        else if ( AdConfig.launchTimeLimit > launchTimes )
        {
            Log.i( "ww-wapsad", "\u5c1a\u672a\u8fbe\u5230\u6d41\u91cf\u4ea4\u6362\u7684\u542f\u52a8\u6b21\u6570\u9650\u5236" );
            status = PointStatus.EHaveNotReachLaunchTimeLimit;
        }
        else if ( pointState == 0 )
        {
            Log.i( "ww-wapsad", "\u5c1a\u672a\u83b7\u53d6\u91d1\u5e01\u6570\u91cf" );
            status = PointStatus.ENeverGotPointCount;
        }
        else if ( pointState == -1 )
        {
            Log.i( "ww-wapsad", "\u83b7\u53d6\u91d1\u5e01\u6570\u91cf\u5931\u8d25" );
            status = PointStatus.EGetPointCountFailed;
        }
        else if ( points >= AdConfig.pointsPerExchange )
        {
            Log.i( "ww-wapsad", "\u91d1\u5e01\u6570\u8db3\u591f " + Integer.toString( points ) + " "
                    + Integer.toString( AdConfig.pointsPerExchange ) );
            status = PointStatus.EPointCountEnough;
        }
        else
        {
            Log.i( "ww-wapsad", "\u91d1\u5e01\u6570\u4e0d\u8db3 " + Integer.toString( points ) + " "
                    + Integer.toString( AdConfig.pointsPerExchange ) );
            status = PointStatus.EPointCountNotEnough;
        }
        return status;
    }

    @Override
    public final void finalize()
    {
        if ( adSdk != null )
        {
            adSdk.finalize();
        }
    }

    /**
     * -1 makes getPointState return -1 and getPointStatus report EGetPointCountFailed until a
     * later success.
     */
    @Override
    public final void onPointsFailed()
    {
        Log.i( "ww-wapsad", "\u83b7\u53d6\u91d1\u5e01\u6570\u91cf\u5931\u8d25" );
        pointState = -1;
    }

    /**
     * Creates the SDK only when adSwitch is exactly 1. With 0 or any other value, including the
     * unset -1, adSdk stays null and every SDK-backed call stays a no-op. The ready listener is
     * called in every case.
     */
    @Override
    public final void onInitComplete()
    {
        if ( AdConfig.adSwitch == 0 )
        {
            Log.i( "ww-wapsad", "\u5e7f\u544a\u603b\u5f00\u5173\u72b6\u6001\u4e3a\uff1a\u5173" );
        }
        else if ( AdConfig.adSwitch == 1 )
        {
            Log.i( "ww-wapsad", "\u7f51\u7edc\u5e7f\u544a\u603b\u5f00\u5173\u72b6\u6001\u4e3a\uff1a\u5f00\u3002\u6b63\u83b7\u53d6\u4e07\u666e\u5e7f\u544a" );
            try
            {
                final String pname = context.getPackageName();
                // GET_META_DATA is needed for metaData to be filled.
                final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        pname, PackageManager.GET_META_DATA );
                // When the primary ID entry is absent, the SDK is built from two alternate entries
                // and given a view class name built from the package name. Otherwise the
                // context-only getInstance is used.
                if ( info.metaData.getString( "WAPS_ID" ) == null )
                {
                    final String mobiId = info.metaData.getString( "Mobi_ID" );
                    final String mobiPid = info.metaData.getString( "Mobi_PID" );
                    // A purely numeric meta-data value is stored as an integer, so getString
                    // returns null and the value is read with getInt and turned into text. getInt
                    // also gives 0 when the entry is missing.
                    adSdk = AdSdk.getInstance( mobiId,
                            mobiPid == null ? Integer.toString( info.metaData.getInt( "Mobi_PID" ) ) : mobiPid,
                            context );
                    final AdSdk adSource = AdSdk.getInstance( context );
                    adSource.setViewClassName( pname + ".MyMobiView" );
                }
                else
                {
                    adSdk = AdSdk.getInstance( context );
                }
            }
            catch ( final PackageManager.NameNotFoundException exp )
            {
                // A missing package leaves adSdk null, and the listener is still notified below.
                exp.printStackTrace();
            }
        }
        if ( null != listener )
        {
            listener.onAdReady();
        }
    }

    /**
     * Updates the in-memory count first, then saves it with commit, which blocks until the write
     * is done. Without a context, the new count is kept only in memory.
     */
    public final void incrementLaunchTimes()
    {
        launchTimes++;
        if ( null != context )
        {
            final SharedPreferences spf = context.getSharedPreferences( "WapsAd", Context.MODE_PRIVATE );
            final SharedPreferences.Editor edit = spf.edit();
            edit.putInt( "WapsAd_launch_times", launchTimes );
            edit.commit();
        }
    }

    /**
     * Reports 0 whenever AdPermission denies ads, whatever count was received.
     */
    public final int getPoints()
    {
        if ( !AdPermission.adsAllowed( context ) )
        {
            return 0;
        }
        return points;
    }

    private AdSdk adSdk;
    private Context context;
    private AdReadyListener listener;
    /**
     * 0 means not queried, 1 means received, -1 means the query failed.
     */
    private int pointState;
    private int points;
    /**
     * Saved launch count, compared against AdConfig.launchTimeLimit.
     */
    private int launchTimes;
    private AdParamsLoader paramsLoader;
    private PointsRequest pendingCallback;

}
