package com.fentalix.screensaver.hyxu8;

import android.content.Context;

import com.fentalix.ui.DialogHelper;

/**
 * Asks whether to quit: "yes" releases the activity, "no" only closes the dialog.
 */
final class QuitDialog extends DialogHelper {
    final LaunchActivity owner;

    QuitDialog(LaunchActivity owner, Context context, String title, String message, String yes, String no) {
        super(context, title, message, yes, no);
        this.owner = owner;
    }

    @Override
    public void onPositiveClick() {
        owner.release();
    }
}
