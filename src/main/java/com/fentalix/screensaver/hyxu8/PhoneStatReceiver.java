/*
 * Tracks the phone's call state in static fields that other classes read through isPhoneIdle and
 * incomingNumber. An outgoing-call broadcast marks the phone busy at once; for any other broadcast
 * the current state is taken from TelephonyManager, and ringing also stores the caller's number.
 * When the state returns to idle while the screen saver is showing or locked, ScreenSaverActivity
 * is started again.
 */
package com.fentalix.screensaver.hyxu8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStatReceiver extends BroadcastReceiver {
    /**
     * Starts true, so the phone counts as idle until a broadcast says otherwise.
     */
    private static boolean phoneIdle = true;
    public static String incomingNumber = null;

    public static boolean isPhoneIdle() {
        return phoneIdle;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            phoneIdle = false;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    phoneIdle = false;
                    // Kept after the call ends; only this ringing branch writes it.
                    incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    phoneIdle = false;
                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE: {
                    phoneIdle = true;
                    // Bring the screen saver back once the call has ended
                    if (ScreenSaverService.isShowing() || ScreenSaverService.isLocked()) {
                        Intent screenSaverIntent = new Intent();
                        // A receiver's context is not an activity, so the new-task flag is needed
                        // to start an activity from here.
                        screenSaverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        screenSaverIntent.setClass(context, ScreenSaverActivity.class);
                        context.startActivity(screenSaverIntent);
                    }
                    break;
                }
            }
        }
    }
}
