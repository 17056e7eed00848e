/*
 * Robolectric tests of choosing the screen saver background: a picture from
 * BackgroundSelectActivity's gallery, a cropped album photo, or a camera shot from
 * PhotoSelectActivity. Each choice is checked where it is made (saved preference, broadcast,
 * toast, saved file, shown image). It is then checked in the background bitmap of LaunchActivity's
 * MainLayout, which launchBackground reads after a full startApp.
 * PhotoSelectActivity.useAssetBackground is static and is set back to true before each test.
 */
package com.fentalix.screensaver.hyxu8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.ad.AppTestSupport;
import com.fentalix.screensaver.view.GalleryFlow;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by launchBackground; it stays null in tests that never start LaunchActivity.
     */
    private LaunchActivity launch;

    @Before
    public void setUp() {
        AppTestSupport.resetAds();
        // A photo saved by an earlier test clears this static flag, which would change which
        // background the next test sees.
        PhotoSelectActivity.useAssetBackground = true;
    }

    @After
    public void tearDown() {
        if (launch != null) {
            launch.released = true;
        }
    }

    private Bitmap launchBackground() throws Exception {
        launch = AppTestSupport.startApp().get();
        // The chosen background is read as the BitmapDrawable behind MainLayout.
        return ((BitmapDrawable) launch.findViewById(R.id.MainLayout).getBackground()).getBitmap();
    }

    @Test
    public void aTappedPictureBecomesTheBackground() throws Exception {
        BackgroundSelectActivity activity = Robolectric.buildActivity(BackgroundSelectActivity.class).setup().get();
        GalleryFlow gallery = (GalleryFlow) activity.findViewById(R.id.gallery);
        // Idling the main looper lets the gallery create its child views before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.getChildCount() > 0);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // Bitmaps still on screen must not have been recycled by the activity.
            assertFalse(((BitmapDrawable) ((ImageView) gallery.getChildAt(i)).getDrawable()).getBitmap().isRecycled());
        }
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals("forest.jpg", gallery.getAdapter().getItem(1));
        // getView for position 1 puts that picture into bitmapCache under key 1; pixels are
        // compared within 0x030303 of the packed colour value, which allows small decoding drift.
        gallery.getAdapter().getView(1, null, gallery);
        assertEquals(0xFF1B5E20, ((Bitmap) activity.bitmapCache.get(1)).getPixel(5, 5), 0x030303);

        // Clicking position 1 stores its asset name under "bg_index", sends a "screensaver"
        // broadcast and shows the success toast.
        gallery.performItemClick(null, 1, 1);
        assertEquals("forest.jpg", app.getSharedPreferences("user_pref", 0).getString("bg_index", null));
        assertEquals("screensaver", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(app.getString(R.string.set_bg_success), ShadowToast.getTextOfLatestToast());
        // A freshly started LaunchActivity picks up the stored choice.
        assertEquals(0xFF1B5E20, launchBackground().getPixel(5, 5), 0x030303);

        // backgrounddiy leads on to PhotoSelectActivity for a photo of the user's own.
        activity.findViewById(R.id.backgrounddiy).performClick();
        assertEquals(PhotoSelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCroppedAlbumPhotoBecomesTheBackground() throws Exception {
        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        activity.findViewById(R.id.photo_album).performClick();
        IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The album is asked for with request code 2, and the crop that follows uses 3.
        assertEquals(2, album.requestCode);

        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        // A cancelled album result starts nothing further.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(3, crop.requestCode);

        // A crop tool that answers with a content address and no bitmap leaves the background.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")).putExtra("output", 1));
        // A crop result with only a content address leaves the asset-background flag set.
        assertTrue(PhotoSelectActivity.useAssetBackground);
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // A bitmap in the "data" extra is shown in imageID, written to mobiscreensaver/temp.png on
        // external storage, and clears the flag.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageID)).getDrawable()).getBitmap().sameAs(photo));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "mobiscreensaver/temp.png").exists());
        assertFalse(PhotoSelectActivity.useAssetBackground);
        // Saved at half size.
        assertEquals(100, launchBackground().getWidth());
    }

    @Test
    public void photographAsksTheCamera() throws Exception {
        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        activity.findViewById(R.id.photograph).performClick();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request uses code 3, the same code as the crop request.
        assertEquals(3, camera.requestCode);
    }
}
