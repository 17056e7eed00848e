/*
 * Stand-in for the ad SDK's banner (com.mobiware), which cannot be had here: a plain banner view
 * put in the given layout.
 */
package com.mobiware;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdBanner
{
    private final Activity activity;
    private final LinearLayout layout;

    public AdBanner( final Activity activity, final LinearLayout layout )
    {
        this.activity = activity;
        this.layout = layout;
    }

    public void show()
    {
        final TextView banner = new TextView( activity );
        banner.setText( "AD" );
        banner.setGravity( Gravity.CENTER );
        banner.setTextColor( Color.BLACK );
        banner.setBackgroundColor( Color.LTGRAY );
        banner.setMinHeight( 50 );
        layout.addView( banner );
    }
}
