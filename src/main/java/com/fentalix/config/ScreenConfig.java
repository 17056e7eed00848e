package com.fentalix.config;

/**
 * The screen size in pixels, filled by ScreenSizeInitializer.
 */
public final class ScreenConfig
{
    public static int screenWidth;
    public static int screenHeight;
}
