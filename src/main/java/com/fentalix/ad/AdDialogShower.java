/*
 * Shows one of three popup dialogs for an ad error. Each call reads text from an XML asset, picks
 * the dialog by error type, fills placeholders with the per-exchange cost and the current point
 * state, and anchors the popup to the given view. The asset is read again on every call. The
 * manager and anchor sit in package-visible fields so the button callbacks can open the points
 * wall or reopen another dialog at the same anchor.
 */
package com.fentalix.ad;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;
import android.view.View;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import com.fentalix.ui.StringUtils;

public final class AdDialogShower
{

    public AdDialogShower( Context context, AdManager manager )
    {
        mContext = context;
        mAdman = manager;
    }

    /**
     * Returns without showing anything when there is no context, the asset can't be opened, or
     * parsing throws.
     */
    public void showErrorDialog( AdErrorType errorID, View anchor )
    {
        // Saved before any early return, because NoUseRightCallback reads it to reopen a dialog at
        // the same place.
        mAnchor = anchor;
        InputStream inputStream = null;
        try
        {
            if ( null == mContext )
            {
                return;
            }
            AssetManager assets = mContext.getResources().getAssets();
            inputStream = assets.open( "WapsAdParams.xml" );
            if ( null == inputStream )
            {
                return;
            }
        }
        catch ( Exception e )
        {
            return;
        }

        // Each text starts empty, so a tag missing from the asset shows as empty text.
        String prefix = "";
        String postfix = "";
        String noUseRightText1 = "";
        String noUseRightText2 = "";
        String exchangePointsForFree = "";
        String openNowText = "";
        String pointsNotEnoughText1 = "";
        String pointsNotEnoughText2 = "";
        String getPointsFailedText1 = "";
        String getPointsFailedText2 = "";
        String back = "";

        XmlPullParser myParser = Xml.newPullParser();
        try
        {
            myParser.setInput( inputStream, "utf-8" );
            int parseEvent = myParser.getEventType();
            // nextText leaves the parser on the matching end tag, so the remaining name checks for
            // this event find nothing. A repeated tag overwrites the earlier value.
            while ( parseEvent != XmlPullParser.END_DOCUMENT )
            {
                switch ( parseEvent )
                {
                    case XmlPullParser.START_TAG:
                        if ( "waps_ad_prefix".equals( myParser.getName() ) )
                        {
                            prefix = myParser.nextText();
                        }
                        if ( "waps_ad_postfix".equals( myParser.getName() ) )
                        {
                            postfix = myParser.nextText();
                        }
                        if ( "waps_ad_no_use_right1".equals( myParser.getName() ) )
                        {
                            noUseRightText1 = myParser.nextText();
                        }
                        if ( "waps_ad_no_use_right2".equals( myParser.getName() ) )
                        {
                            noUseRightText2 = myParser.nextText();
                        }
                        if ( "waps_ad_get_points_for_free".equals( myParser.getName() ) )
                        {
                            exchangePointsForFree = myParser.nextText();
                        }
                        if ( "waps_ad_open_now".equals( myParser.getName() ) )
                        {
                            openNowText = myParser.nextText();
                        }
                        if ( "waps_ad_points_not_enough1".equals( myParser.getName() ) )
                        {
                            pointsNotEnoughText1 = myParser.nextText();
                        }
                        if ( "waps_ad_points_not_enough2".equals( myParser.getName() ) )
                        {
                            pointsNotEnoughText2 = myParser.nextText();
                        }
                        if ( "waps_ad_get_points_failed1".equals( myParser.getName() ) )
                        {
                            getPointsFailedText1 = myParser.nextText();
                        }
                        if ( "waps_ad_get_points_failed2".equals( myParser.getName() ) )
                        {
                            getPointsFailedText2 = myParser.nextText();
                        }
                        if ( "waps_ad_back".equals( myParser.getName() ) )
                        {
                            back = myParser.nextText();
                        }
                        break;
                }
                parseEvent = myParser.next();
            }
            inputStream.close();
        }
        catch ( Exception e )
        {
            return;
        }

        // Maps the error type to a case number. Types mapped to 0 match no case, and no dialog is
        // shown.
        switch ( AdDialogShower.getErrorTypeOrdinals()[errorID.ordinal()] )
        {
            // Points query failed: shows a title and message with the back text on the negative
            // button and no label on the positive one.
            case 1:
                PopupDialog popupDialog = new PopupDialog( mContext, getPointsFailedText1,
                        getPointsFailedText2, null, back, new PointsFailedCallback( this ) );
                popupDialog.showAt( mAnchor );
                break;
            case 2:
                if ( prefix == null )
                {
                    prefix = "";
                }
                // Example: a text of "need #, you have @", a cost of 100 and 30 points gives "need
                // 100, you have 30". Before any points query, @ becomes -2 instead.
                String text = prefix + pointsNotEnoughText2;
                text = StringUtils.replaceFirst( text, "#",
                        Integer.toString( AdConfig.pointsPerExchange ) );
                text = StringUtils.replaceFirst( text, "@",
                        Integer.toString( mAdman.getPointState() ) );
                String exchangeForFree = StringUtils.replaceFirst( exchangePointsForFree, "@",
                        Integer.toString( AdConfig.pointsPerExchange ) );
                PopupDialog notEnoughDialog = new PopupDialog( mContext, pointsNotEnoughText1, text,
                        exchangeForFree, null, new PositiveButtonCallback( this ) );
                notEnoughDialog.showAt( mAnchor );
                break;
            // No right to use: uses the same substitutions as case 2, then appends the postfix.
            // Through NoUseRightCallback, the positive button opens the points wall and the other
            // button reopens this shower as the not-enough dialog.
            case 3:
                if ( prefix == null )
                {
                    prefix = "";
                }
                text = prefix + noUseRightText2;
                text = StringUtils.replaceFirst( text, "#",
                        Integer.toString( AdConfig.pointsPerExchange ) );
                text = StringUtils.replaceFirst( text, "@",
                        Integer.toString( mAdman.getPointState() ) );
                if ( postfix != null )
                {
                    text += postfix;
                }
                // Only the first @ in the exchange label is replaced by the cost. For example,
                // "get @ free" with a cost of 100 gives "get 100 free".
                exchangeForFree = StringUtils.replaceFirst( exchangePointsForFree, "@",
                        Integer.toString( AdConfig.pointsPerExchange ) );
                PopupDialog noRightDialog = new PopupDialog( mContext, noUseRightText1, text,
                        exchangeForFree, openNowText, new NoUseRightCallback( this ) );
                noRightDialog.showAt( mAnchor );
                break;
        }
    }

    private Context mContext;
    /**
     * Package-visible so the button callbacks can reach the manager and the anchor.
     */
    AdManager mAdman;
    View mAnchor;

    /**
     * Built on first use and reused afterwards.
     */
    private static int[] errorTypeOrdinals;

    /** Maps AdErrorType ordinals to the dialog cases above */
    private static int[] getErrorTypeOrdinals()
    {
        int[] error;

        if ( ( error = errorTypeOrdinals ) != null )
        {
            return error;
        }
        // Sized to every constant, so any type without an assignment below keeps 0.
        error = new int[AdErrorType.values().length];
        // Each assignment is guarded on its own, so a missing constant leaves only its own slot at
        // 0.
        try
        {
            error[AdErrorType.EGetPointsFailed.ordinal()] = 1;
        }
        catch ( final NoSuchFieldError exp )
        {
        }
        try
        {
            error[AdErrorType.ENoUseRight.ordinal()] = 3;
        }
        catch ( final NoSuchFieldError exp1 )
        {
        }
        try
        {
            error[AdErrorType.EPointsNotEnough.ordinal()] = 2;
        }
        catch ( NoSuchFieldError e1 )
        {

        }
        return errorTypeOrdinals = error;
    }

}
