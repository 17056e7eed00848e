/*
 * Robolectric tests of the screen saver itself. ScreenSaverService brings ScreenSaverActivity up
 * on screen-off broadcasts unless a call is on. ScreenSaverView draws the background, snow, a
 * 14-frame rotating picture and a click picture, lets a touch drag the picture, and unlocks on a
 * slide across. The Drawn canvas records every drawBitmap call with its left-top point, so a test
 * can find where a given bitmap landed in one draw pass. Settings go into "user_pref" before the
 * activity is built, and the static flags enabled, showing and locked are cleared before each
 * test.
 */
package com.fentalix.screensaver.hyxu8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.fentalix.ad.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {
    /**
     * The colour of the default background, matched within 0x030303.
     */
    private static final int NAVY = 0xFF283593;
    private final Application app = RuntimeEnvironment.getApplication();
    private LaunchActivity launch;

    @Before
    public void setUp() {
        AppTestSupport.resetAds();
        // These static flags outlive a test; a leftover locked or showing state would change how
        // screen-off and call broadcasts are handled.
        ScreenSaverService.enabled = ScreenSaverService.showing = ScreenSaverService.locked = false;
        PhotoSelectActivity.useAssetBackground = true;
        // Granted because the tests drive the call state through TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The click sound: Robolectric's player needs to be told the length of what it plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    @After
    public void tearDown() {
        if (launch != null) {
            launch.released = true;
        }
    }

    private void prefs(String key, Object value) {
        // The put method is chosen by runtime type; any other value is cast to String, so a
        // non-String throws ClassCastException. commit() stores the value before the activity
        // reads it.
        if (value instanceof Boolean) {
            app.getSharedPreferences("user_pref", 0).edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Integer) {
            app.getSharedPreferences("user_pref", 0).edit().putInt(key, (Integer) value).commit();
        } else {
            app.getSharedPreferences("user_pref", 0).edit().putString(key, (String) value).commit();
        }
    }

    private void callState(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Idling the main looper lets the registered receivers handle the broadcast before the
        // helper returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent screenOff() {
        // Clears earlier starts, so the result reflects only this broadcast, or is null when
        // nothing was started.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void touch(ScreenSaverView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, so every event looks instantaneous; meta state is
        // 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** What the view drew at one go: each bitmap with the left and top it was drawn at. */
    private static final class Drawn extends Canvas {
        final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        /**
         * Parallel lists: entry i of places is where bitmaps entry i was drawn.
         */
        final List<Point> places = new ArrayList<Point>();

        Drawn(ScreenSaverView view) {
            // The backing bitmap only satisfies Canvas; drawing happens in the constructor, so the
            // lists are complete once the object exists.
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(this);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // Records the call instead of painting, so nothing drawn through this overload reaches
            // the backing bitmap.
            bitmaps.add(bitmap);
            places.add(new Point((int) left, (int) top));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            // The scaled overload is folded into the first one by its destination's left and top;
            // the size of dst is not kept.
            drawBitmap(bitmap, dst.left, dst.top, paint);
        }

        Point place(Bitmap bitmap) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // sameAs compares pixels, so a bitmap decoded again from the same resource still
                // matches; the first match wins and null means it was never drawn.
                if (bitmaps.get(i).sameAs(bitmap)) {
                    return places.get(i);
                }
            }
            return null;
        }
    }

    private Bitmap drawable(int id) {
        return ((BitmapDrawable) app.getResources().getDrawable(id)).getBitmap();
    }

    @Test
    public void screenOffBringsTheScreenSaverUpWhileTheServiceRunsAndNoCallIsOn() throws Exception {
        launch = AppTestSupport.startApp().get();
        ((LinearLayout) launch.findViewById(R.id.setting_and_use_screensaver)).getChildAt(0).performClick();
        // The service is built from the intent the click started, and create() is needed before it
        // reacts to screen-off.
        ServiceController<ScreenSaverService> service = Robolectric.buildService(ScreenSaverService.class, shadowOf(app).getNextStartedService()).create();
        assertEquals(ScreenSaverActivity.class.getName(), screenOff().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        // After an outgoing call, screen-off starts nothing until the call state returns to idle.
        assertNull(screenOff());
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ScreenSaverActivity.class.getName(), screenOff().getComponent().getClassName());

        service.destroy();
        // Once the service is destroyed, screen-off no longer starts the activity.
        assertNull(screenOff());
    }

    @Test
    public void drawsTheChosenBackgroundSnowRotatingPictureAndClickPicture() {
        // With click_rate 1, the single touch below is enough to show the click picture.
        prefs("click_rate", 1);
        ScreenSaverView view = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get().screenSaverView;
        assertEquals(NAVY, ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(5, 5), 0x030303);
        Drawn first = new Drawn(view);
        assertTrue(first.bitmaps.contains(view.snowView.bitmaps[0]));
        // The 14 frames by their pinned ids, each shown for three draws.
        assertEquals(new Point(100, 100), first.place(drawable(R.drawable.rotate_frame_01)));
        for (int draw = 1; draw < 42; draw++) {
            // Frame index is draw / 3 added to rotate_frame_01; for example, draw 7 gives 01 + 2,
            // the third frame, and draw 41 gives the fourteenth, all at 100,100.
            assertEquals(new Point(100, 100), new Drawn(view).place(drawable(R.drawable.rotate_frame_01 + draw / 3)));
        }

        Bitmap click = drawable(R.drawable.click);
        // The click picture is absent before any touch.
        assertNull(new Drawn(view).place(click));
        touch(view, MotionEvent.ACTION_DOWN, 60, 300);
        // It is centred on the touch: left 60 − width / 2, top 300 − height / 2.
        assertEquals(new Point(60 - click.getWidth() / 2, 300 - click.getHeight() / 2), new Drawn(view).place(click));
    }

    @Test
    public void aMissingClickSoundStillShowsTheClickPicture() {
        prefs("click_rate", 1);
        prefs("click_sound_file_name", "missing.wav");
        ScreenSaverView view = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get().screenSaverView;
        touch(view, MotionEvent.ACTION_DOWN, 60, 300);
        Bitmap click = drawable(R.drawable.click);
        // A click sound that cannot be found does not stop the picture from being drawn.
        assertEquals(new Point(60 - click.getWidth() / 2, 300 - click.getHeight() / 2), new Drawn(view).place(click));
    }

    @Test
    public void dragMovesTheRotatingPictureAndItsReleaseSavesWhere() {
        ScreenSaverView view = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get().screenSaverView;
        // Half the first frame's width is added to both axes, so the touch lands inside the
        // picture at its default 100,100.
        int half = view.rotatePicture.frames[0][0].getWidth() / 2;
        touch(view, MotionEvent.ACTION_DOWN, 100 + half, 100 + half);
        touch(view, MotionEvent.ACTION_MOVE, 110 + half, 120 + half);
        touch(view, MotionEvent.ACTION_UP, 110 + half, 120 + half);
        assertEquals(110, app.getSharedPreferences("user_pref", 0).getInt("rotate_picture_x", 0));
        assertEquals(120, app.getSharedPreferences("user_pref", 0).getInt("rotate_picture_y", 0));
        // Moving by 10,20 shifts the picture to 110,120; releasing it stores that point, and the
        // next draw uses it.
        assertEquals(new Point(110, 120), new Drawn(view).place(drawable(R.drawable.rotate_frame_01)));
    }

    @Test
    public void effectsSwitchedOffLeaveOnlyTheBackground() {
        prefs("snow_islive", false);
        prefs("rotate_picture_islive", false);
        prefs("click_picture_islive", false);
        prefs("click_rate", 1);
        prefs("bg_index", "forest.jpg");
        ScreenSaverView view = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get().screenSaverView;
        touch(view, MotionEvent.ACTION_DOWN, 60, 300);
        Drawn drawn = new Drawn(view);
        // With snow, rotating picture and click picture all off, a touch still leaves exactly one
        // drawn bitmap: the "bg_index" background.
        assertEquals(1, drawn.bitmaps.size());
        assertEquals(0xFF1B5E20, drawn.bitmaps.get(0).getPixel(5, 5), 0x030303);
    }

    @Test
    public void slideAcrossUnlocks() {
        ActivityController<ScreenSaverActivity> controller = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        // Building the activity alone sets both showing and locked.
        assertTrue(ScreenSaverService.isShowing() && ScreenSaverService.isLocked());
        ScreenSaverView view = controller.get().screenSaverView;
        touch(view, MotionEvent.ACTION_DOWN, 10, 400);
        // A 30-pixel slide does not unlock.
        touch(view, MotionEvent.ACTION_UP, 40, 400);
        assertFalse(controller.get().isFinishing());
        touch(view, MotionEvent.ACTION_DOWN, 10, 400);
        // Sliding to within 10 pixels of the right edge unlocks and finishes the activity.
        touch(view, MotionEvent.ACTION_UP, view.getWidth() - 10, 400);
        assertTrue(controller.get().isFinishing());
        controller.pause();
        // Pausing clears both flags.
        assertFalse(ScreenSaverService.isShowing() || ScreenSaverService.isLocked());
    }

    @Test
    public void callEndingWhileLockedBringsTheScreenSaverBack() {
        ActivityController<ScreenSaverActivity> controller = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        callState(TelephonyManager.CALL_STATE_RINGING);
        controller.pause();
        shadowOf(app).clearNextStartedActivities();
        // The activity left during the ring while still locked, so the end of the call starts it
        // again.
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ScreenSaverActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
