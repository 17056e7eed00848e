/*
 * Lets the user supply a custom background photo. A result with request code 2 carries a picked
 * image, which is handed to the system crop activity at screen size; the crop result, request 3,
 * is previewed, halved in size and written as temp.png under the mobiscreensaver folder on
 * external storage. Saving it sets useAssetBackground to false, which LaunchActivity checks so it
 * loads that file instead of an asset picture.
 */
package com.fentalix.screensaver.hyxu8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.fentalix.ui.ImageUtils;
import com.fentalix.ui.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSelectActivity extends Activity {
    /**
     * Static and not persisted, so it is true again whenever the process starts;
     * BackgroundSelectActivity also sets it back to true.
     */
    public static boolean useAssetBackground = true;

    private String logTag = "PhotoSelectActivity";
    private ImageView imageView = null;
    private Button albumButton = null;
    private Button cameraButton = null;
    Context context = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(logTag, "222222222222222");
        // Cancelled results and results without data stop here, before super.onActivityResult.
        if (resultCode == RESULT_CANCELED|| data== null){return;}
        if (requestCode == 2) {
            Uri uri = data.getData();
            Log.i(logTag, "33333333333333333");
            Intent mediaIntent = new Intent("com.android.camera.action.CROP");
            mediaIntent.setDataAndType(uri, "image/*");
            mediaIntent.putExtra("crop", "true");
            // Asks the crop activity for output as large as the screen, returned inline as the
            // "data" extra because return-data is true.
            mediaIntent.putExtra("outputX", ScreenUtils.getScreenWidth(getApplicationContext()));
            mediaIntent.putExtra("outputY", ScreenUtils.getScreenHeight(getApplicationContext()));

            mediaIntent.putExtra("return-data", true);
            startActivityForResult(mediaIntent, 3);
        }
        if (requestCode == 3) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.getParcelable("data") != null) {
                Bitmap bmp = (Bitmap) extras.getParcelable("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 10, baos);            
                imageView.setImageBitmap(bmp);
                Log.i(logTag, bmp.toString());
                try {
                    // Halves each side, e.g. 480x800 becomes 240x400, and that smaller bitmap is
                    // what gets saved.
                    Bitmap bitmap = ImageUtils.scaleBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2);
                    String path = Environment.getExternalStorageDirectory() + "/mobiscreensaver";
                    File tempFolder = new File(path);
                    if (!tempFolder.exists())
                        tempFolder.mkdirs();
                    File pic = new File(path + "/temp.png");
                    pic.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(pic);
                    // PNG is lossless, so the quality argument 10 has no effect on the saved file.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                    try {
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached unless creating or opening the file throws; flush and close failures
                    // are caught separately and still let the flag change.
                    useAssetBackground = false;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_select_view);
        context = this;
        imageView = (ImageView) findViewById(R.id.imageID);
        albumButton = (Button) findViewById(R.id.photo_album);
        cameraButton = (Button) findViewById(R.id.photograph);
        // Shows the last saved photo if it can be decoded, otherwise the startup placeholder; the
        // file is decoded a second time for display.
        if (ImageUtils.decodeBitmapFile("/sdcard/mobiscreensaver/temp.png") == null) {
            imageView.setImageResource(R.drawable.photoselect_image_background_startup);
        } else {
            imageView.setImageBitmap(ImageUtils.decodeBitmapFile("/sdcard/mobiscreensaver/temp.png"));
        }

        albumButton.setOnClickListener(new AlbumClickListener(this));
        cameraButton.setOnClickListener(new PhotographClickListener(this));    
    }

}
