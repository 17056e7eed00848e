package com.fentalix.screensaver.hyxu8;

/**
 * Ticks the main screen's clock once a second until the activity is released.
 */
final class ClockThread extends Thread {
    final LaunchActivity owner;

    ClockThread(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (!owner.released) {
            owner.handler.sendEmptyMessage(0);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
