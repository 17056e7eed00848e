package com.fentalix.screensaver.hyxu8;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On each tick of ClockThread, shows the time and date while the clock is switched on.
 */
final class LaunchHandler extends Handler {
    final LaunchActivity owner;

    LaunchHandler(LaunchActivity owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (!owner.released && owner.timerEnabled) {
            owner.timeView.setText(owner.getTimeText());
            owner.dateView.setText(owner.getDateText());
        }
    }
}
