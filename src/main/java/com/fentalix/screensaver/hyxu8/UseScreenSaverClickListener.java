package com.fentalix.screensaver.hyxu8;

import android.view.View;

/**
 * Asks the ad manager whether the screen saver may be switched; the answer comes back to the
 * activity as its exchange result.
 */
final class UseScreenSaverClickListener implements View.OnClickListener {
    final LaunchActivity owner;

    UseScreenSaverClickListener(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.adManager.exchangePoints(owner);
    }
}
