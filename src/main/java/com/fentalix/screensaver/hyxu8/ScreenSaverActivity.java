package com.fentalix.screensaver.hyxu8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.fentalix.ui.ImageUtils;

/**
 * The screen saver itself: full screen (by its theme) over the chosen background, showing the
 * effects of ScreenSaverView until a slide across the screen unlocks it.
 */
public class ScreenSaverActivity extends Activity {
    ScreenSaverView screenSaverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenSaverView = new ScreenSaverView(this);
        // The same choice LaunchActivity makes: the asset named by bg_index, or the saved photo.
        if (PhotoSelectActivity.useAssetBackground) {
            String backgroundName = getSharedPreferences("user_pref", MODE_PRIVATE).getString("bg_index", "default.jpg");
            screenSaverView.setBackgroundDrawable(ImageUtils.loadAssetDrawable(this, "pictures/" + backgroundName));
        } else {
            screenSaverView.setBackgroundDrawable(ImageUtils.loadFileDrawable(Environment.getExternalStorageDirectory() + "/mobiscreensaver/temp.png"));
        }
        setContentView(screenSaverView);
        ScreenSaverService.locked = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenSaverService.showing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenSaverService.showing = false;
    }

    final void unlock() {
        ScreenSaverService.locked = false;
        finish();
    }
}
