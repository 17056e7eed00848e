/*
 * Stand-in for the ad SDK's offers screen (com.mobiware), which cannot be had here: an activity
 * that shows a plain note in place of the offers.
 */
package com.mobiware;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OffersWebView extends Activity
{
    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        final TextView text = new TextView( this );
        text.setText( "Offers" );
        setContentView( text );
    }
}
