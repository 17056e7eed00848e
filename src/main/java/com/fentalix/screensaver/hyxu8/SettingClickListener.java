/*
 * Starts SettingActivity from the launch activity on a click, ignoring which view was clicked, so
 * one instance can serve several views.
 */
package com.fentalix.screensaver.hyxu8;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen.
 */
final class SettingClickListener implements View.OnClickListener {
    final LaunchActivity owner;

    SettingClickListener(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner, SettingActivity.class));
    }
}
