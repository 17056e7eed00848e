package com.fentalix.screensaver.settings;

import android.app.ActivityManager;
import android.content.Context;

import com.fentalix.screensaver.hyxu8.PhoneStatReceiver;
import com.fentalix.screensaver.hyxu8.ScreenSaverService;

public final class ScreenSaverUtils {
	/** Whether ActivityManager lists ScreenSaverService among the running services. */
	public static boolean isServiceRunning(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
			if (ScreenSaverService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** The screen saver is switched on and no call is going on. */
	public static boolean shouldStartScreenSaver(Context context) {
		return ScreenSaverService.enabled && PhoneStatReceiver.isPhoneIdle();
	}
}
