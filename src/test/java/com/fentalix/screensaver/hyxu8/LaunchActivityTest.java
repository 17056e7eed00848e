package com.fentalix.screensaver.hyxu8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.ad.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private LaunchActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.resetAds();
        PhotoSelectActivity.useAssetBackground = true;
    }

    @After
    public void tearDown() {
        if (activity != null) {
            activity.released = true;
        }
    }

    private String label(int layoutId) {
        LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
        return ((TextView) layout.getChildAt(0).findViewById(0)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        activity = AppTestSupport.startApp().get();
        Dialog spinner = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> !spinner.isShowing());

        assertEquals("Use screen saver", label(R.id.setting_and_use_screensaver));
        assertEquals("Select background", label(R.id.setting_and_select_screensaver));
        assertEquals("Settings", label(R.id.setting_and_setting));
        assertEquals("Help", label(R.id.setting_and_use_note));

        Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.MainLayout).getBackground()).getBitmap();
        assertEquals(480, background.getWidth());
        assertEquals(0xFF283593, background.getPixel(10, 10), 0x030303);

        TextView time = (TextView) activity.findViewById(R.id.tvtime);
        AppTestSupport.waitFor(() -> time.getText().length() > 0);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(((TextView) activity.findViewById(R.id.tvdate)).getText().toString().isEmpty());
    }
}
