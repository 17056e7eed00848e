/*
 * Starts HelpActivity from the launch activity on a click, ignoring which view was clicked, with
 * no result returned.
 */
package com.fentalix.screensaver.hyxu8;

import android.content.Intent;
import android.view.View;

/**
 * Opens the help screen.
 */
final class UseNoteClickListener implements View.OnClickListener {
    final LaunchActivity owner;

    UseNoteClickListener(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner, HelpActivity.class));
    }
}
