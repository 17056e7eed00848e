/*
 * Starts BackgroundSelectActivity from the launch activity on a click; no result comes back to the
 * launch activity.
 */
package com.fentalix.screensaver.hyxu8;

import android.content.Intent;
import android.view.View;

/**
 * Opens the background choice.
 */
final class SelectScreenSaverClickListener implements View.OnClickListener {
    final LaunchActivity owner;

    SelectScreenSaverClickListener(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner, BackgroundSelectActivity.class));
    }
}
