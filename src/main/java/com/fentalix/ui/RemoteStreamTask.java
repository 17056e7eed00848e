/*
 * Downloads a URL's response body on a background thread. The body is handed to a StreamListener
 * on the UI thread as an in-memory stream, or as null if anything failed.
 */
package com.fentalix.ui;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

import com.fentalix.net.StreamListener;

public final class RemoteStreamTask extends AsyncTask
{

    public RemoteStreamTask(final StreamListener callback)
    {
        super();
        this.callback = callback;
    }

    private static InputStream fetchStream( final String url )
    {
        InputStream is;
        final HttpClient httpclient = new DefaultHttpClient();
        try
        {
            final URI uri = new URI( url );
            final HttpGet httpGet = new HttpGet( uri );
            final ResponseHandler responseHandler = new BasicResponseHandler();
            // BasicResponseHandler throws for statuses of 300 and above, so error responses also
            // end in the catch and give null.
            final String rsp = (String)httpclient.execute( httpGet, responseHandler );
            // Removes every "amp;", so "a&amp;b" becomes "a&b".
            final String changedRsp = rsp.replace( "amp;", "" );
            final String str = new String( changedRsp.getBytes( "UTF-8" ) );
            is = new ByteArrayInputStream( str.getBytes() );
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
            is = null;
        }
        finally
        {
            // Runs on success and failure alike. The body is already in memory, so the returned
            // stream doesn't depend on the connection.
            httpclient.getConnectionManager().shutdown();
        }
        return is;
    }

    @Override
    protected final Object doInBackground( final Object[] url )
    {
        // The argument array must really be a String[], since the cast needs that runtime type.
        // Only its first element is fetched.
        return fetchStream( ( (String[])url )[0] );
    }

    @Override
    protected final void onPostExecute( final Object result )
    {
        final InputStream inputStream = (InputStream)result;
        callback.onStreamLoaded( inputStream );
    }

    private StreamListener callback;
}
