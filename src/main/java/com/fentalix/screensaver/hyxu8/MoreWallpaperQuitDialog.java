package com.fentalix.screensaver.hyxu8;

import android.content.Context;

import com.fentalix.ui.DialogHelper;

/**
 * Asks whether to quit, offering more wallpapers: "more" opens the recommend list, "yes" releases
 * the activity.
 */
final class MoreWallpaperQuitDialog extends DialogHelper {
    final LaunchActivity owner;

    MoreWallpaperQuitDialog(LaunchActivity owner, Context context, String title, String message, String more, String yes) {
        super(context, title, message, more, yes);
        this.owner = owner;
    }

    @Override
    public void onPositiveClick() {
        owner.adManager.showRecommendList();
    }

    @Override
    public void onNegativeClick() {
        owner.release();
    }
}
