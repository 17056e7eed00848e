/*
 * Records the display size in pixels when constructed. applyScreenSize copies it into
 * ScreenConfig's static fields.
 */
package com.fentalix.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.fentalix.config.ScreenConfig;

/**
 * 屏幕大小初始化
 */
public final class ScreenSizeInitializer
{
    /** 程序上下文 */
    private Context context;
    /** 显示对象 */
    private DisplayMetrics metrics;

    /**
     * 构造函数
     */
    public ScreenSizeInitializer( final Context _context )
    {
        context = _context;
        metrics = new DisplayMetrics();
        // The context must be an Activity, or this cast throws ClassCastException.
        final Display display = ( (Activity)context ).getWindowManager().getDefaultDisplay();
        display.getMetrics( metrics );
    }

    /** 应用屏幕大小 */
    public final void applyScreenSize()
    {
        // Uses the size captured at construction, so a later rotation needs a new instance to take
        // effect.
        ScreenConfig.screenWidth = metrics.widthPixels;
        ScreenConfig.screenHeight = metrics.heightPixels;
    }
}
