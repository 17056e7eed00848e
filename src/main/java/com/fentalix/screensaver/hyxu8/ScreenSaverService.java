package com.fentalix.screensaver.hyxu8;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fentalix.screensaver.settings.ScreenSaverUtils;

/**
 * While running, brings ScreenSaverActivity up each time the screen goes off, when
 * ScreenSaverUtils.shouldStartScreenSaver allows it. Also holds whether the screen saver is in
 * front (showing) and whether it waits to be unlocked (locked).
 */
public class ScreenSaverService extends Service {
    public static boolean enabled = false;
    static boolean showing = false;
    static boolean locked = false;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ScreenSaverUtils.shouldStartScreenSaver(context)) {
                Intent screenSaverIntent = new Intent(context, ScreenSaverActivity.class);
                screenSaverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(screenSaverIntent);
            }
        }
    };

    public static boolean isShowing() {
        return showing;
    }

    public static boolean isLocked() {
        return locked;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
