/*
 * Reads the display metrics of the context's resources on every call and keeps nothing, so each
 * answer reflects the current configuration.
 */
package com.fentalix.ui;

import android.content.Context;

/**
 * The display's size in pixels.
 */
public final class ScreenUtils
{
    public static int getScreenWidth( final Context context )
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight( final Context context )
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
