/*
 * Loads the ad params in the background and writes them into AdConfig's static fields. load starts
 * a RemoteStreamTask on the ad_params_url string, and that task hands the fetched body, or null,
 * to onStreamLoaded. onStreamLoaded marks the params failed, parses the XML, and marks them got
 * only if parsing reaches the end without an exception. It then calls the listener in every case,
 * so the caller always learns when loading is over.
 */
package com.fentalix.ad;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import com.fentalix.net.StreamListener;
import com.fentalix.screensaver.hyxu8.R;
import com.fentalix.ui.RemoteStreamTask;

/**
 * Fetches the ad params XML from the address the ad_params_url setting names, puts its values
 * into AdConfig and then tells the listener, whether the params loaded or not.
 */
final class AdParamsLoader implements StreamListener
{
    AdParamsLoader( final Context _context, final AdParamsListener _listener )
    {
        context = _context;
        listener = _listener;
    }

    /**
     * Returns at once and the result arrives later through onStreamLoaded, so callers should wait
     * for the listener rather than read AdConfig right after this call.
     */
    final void load()
    {
        new RemoteStreamTask( this ).execute( (Object[])new String[] { context.getString( R.string.ad_params_url ) } );
    }

    @Override
    public final void onStreamLoaded( final InputStream inputStream )
    {
        // Set first so that a null stream or any failure mid-parse leaves the status failed;
        // fields already parsed before a failure keep their new values.
        AdConfig.trafficStatus = ConfigStatus.EGetParamsFailed;
        if ( null != inputStream )
        {
            try
            {
                final XmlPullParser myParser = Xml.newPullParser();
                myParser.setInput( inputStream, "utf-8" );
                int parseEvent = myParser.getEventType();
                while ( parseEvent != XmlPullParser.END_DOCUMENT )
                {
                    // Tags are matched by name at any depth and unknown ones are skipped; a text
                    // that isn't an integer throws NumberFormatException, which the catch below
                    // takes.
                    if ( parseEvent == XmlPullParser.START_TAG )
                    {
                        final String name = myParser.getName();
                        if ( "adSwitch".equals( name ) )
                        {
                            AdConfig.adSwitch = Integer.parseInt( myParser.nextText().trim() );
                        }
                        else if ( "bannerEnabled".equals( name ) )
                        {
                            AdConfig.bannerEnabled = Integer.parseInt( myParser.nextText().trim() );
                        }
                        else if ( "exchangeEnabled".equals( name ) )
                        {
                            AdConfig.exchangeEnabled = Integer.parseInt( myParser.nextText().trim() );
                        }
                        else if ( "recommendEnabled".equals( name ) )
                        {
                            AdConfig.recommendEnabled = Integer.parseInt( myParser.nextText().trim() );
                        }
                        else if ( "pointsPerExchange".equals( name ) )
                        {
                            AdConfig.pointsPerExchange = Integer.parseInt( myParser.nextText().trim() );
                        }
                        else if ( "launchTimeLimit".equals( name ) )
                        {
                            AdConfig.launchTimeLimit = Integer.parseInt( myParser.nextText().trim() );
                        }
                    }
                    // nextText leaves the parser on the element's end tag, so next moves past it.
                    parseEvent = myParser.next();
                }
                inputStream.close();
                AdConfig.trafficStatus = ConfigStatus.EGotParams;
            }
            catch ( final Exception e )
            {
                e.printStackTrace();
            }
        }
        listener.onInitComplete();
    }

    private final Context context;
    private final AdParamsListener listener;
}
