/*
 * Robolectric tests of LaunchActivity's main screen after startApp has loaded the ad params. They
 * cover the four menu labels, the default background, the clock, how a menu item is laid out, and
 * the screen each entry opens. They also check that release() stops the clock thread, and that the
 * quit dialog brought up by the back key gets its buttons from AdSdk.balance. Static ad state and
 * the asset-background flag are reset before each test.
 */
package com.fentalix.screensaver.hyxu8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.ad.AppTestSupport;
import com.mobiware.AdSdk;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * Set by each test through startApp; tearDown marks it released when present.
     */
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
        // Each menu layout holds its item as child 0, and the item's label carries id 0.
        return ((TextView) layout.getChildAt(0).findViewById(0)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        activity = AppTestSupport.startApp().get();
        // The latest dialog is the one shown while loading; the labels are only read after it
        // closes.
        Dialog spinner = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> !spinner.isShowing());

        assertEquals("Use screen saver", label(R.id.setting_and_use_screensaver));
        assertEquals("Select background", label(R.id.setting_and_select_screensaver));
        assertEquals("Settings", label(R.id.setting_and_setting));
        assertEquals("Help", label(R.id.setting_and_use_note));

        Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.MainLayout).getBackground()).getBitmap();
        assertEquals(480, background.getWidth());
        // The default background is 480 pixels wide and navy, the same NAVY that ScreenSaverTest
        // expects.
        assertEquals(0xFF283593, background.getPixel(10, 10), 0x030303);

        TextView time = (TextView) activity.findViewById(R.id.tvtime);
        // The time is filled in asynchronously, so the test polls for up to 5 s before checking
        // the HH:MM form.
        AppTestSupport.waitFor(() -> time.getText().length() > 0);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(((TextView) activity.findViewById(R.id.tvdate)).getText().toString().isEmpty());
    }

    @Test
    public void menuItemShowsItsIconOverItsName() throws Exception {
        activity = AppTestSupport.startApp().get();
        LinearLayout item = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.setting_and_use_screensaver)).getChildAt(0);
        Bitmap icon = ((BitmapDrawable) ((ImageView) item.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(48, icon.getWidth());
        assertEquals(0xFF2E7D32, icon.getPixel(24, 24));
        // Inside an item the icon is child 0 and the label (id 0) is child 1, so the icon sits
        // above the name.
        assertEquals(item.findViewById(0), item.getChildAt(1));
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        activity = AppTestSupport.startApp().get();
        int[] layouts = { R.id.setting_and_select_screensaver, R.id.setting_and_setting, R.id.setting_and_use_note };
        Class<?>[] screens = { BackgroundSelectActivity.class, SettingActivity.class, HelpActivity.class };
        for (int i = 0; i < layouts.length; i++) {
            ((LinearLayout) activity.findViewById(layouts[i])).getChildAt(0).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void clockOffLeavesTimeUnsetAndReleaseStopsTicking() throws Exception {
        // Turns the clock off before the activity reads its preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", 0).edit().putBoolean("timer_islive", false).commit();
        activity = AppTestSupport.startApp().get();
        // Longer than one second, so a running clock would have ticked at least once.
        Thread.sleep(1100);
        AppTestSupport.waitFor(() -> true);
        assertEquals("", ((TextView) activity.findViewById(R.id.tvtime)).getText().toString());

        // get() throws if no match is found, so a ClockThread owned by this activity must exist
        // even with the clock off.
        ClockThread clock = (ClockThread) Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof ClockThread && ((ClockThread) t).owner == activity).findFirst().get();
        activity.release();
        assertTrue(activity.isFinishing());
        // The thread has 1.5 s to end after release().
        clock.join(1500);
        assertFalse(clock.isAlive());
    }

    private AlertDialog pressBack() {
        // Only ACTION_DOWN is sent; the quit dialog must appear on key down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        AppTestSupport.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void backWithPointsOffersMoreWallpapersOrQuits() throws Exception {
        // Any balance above 0 turns the positive button into "More wallpapers".
        AdSdk.balance = 5;
        activity = AppTestSupport.startApp().get();
        // The recommend list follows its own switch, not the exchange one.
        AppTestSupport.closeExchange();
        AlertDialog dialog = pressBack();
        assertEquals("More wallpapers", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(MyMobiView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening MyMobiView leaves the activity running.
        assertFalse(activity.isFinishing());

        click(pressBack(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutPointsAsksPlainQuit() throws Exception {
        activity = AppTestSupport.startApp().get();
        AlertDialog dialog = pressBack();
        // With a balance of 0 the dialog asks a yes/no question; "No" keeps the app open and the
        // positive button quits.
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.MainLayout).isShown());

        click(pressBack(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
