/*
 * Lets the user pick a screen saver background from the images in the "pictures" assets folder,
 * shown in a GalleryFlow whose adapter gets the same name array. Tapping an item saves its file
 * name as bg_index in user_pref, sets PhotoSelectActivity.useAssetBackground and broadcasts the
 * "screensaver" action; LaunchActivity reads both to choose its background. Each change of
 * selection recycles cached bitmaps more than three positions outside the visible range. The
 * custom button opens PhotoSelectActivity instead.
 */
package com.fentalix.screensaver.hyxu8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.fentalix.screensaver.view.GalleryFlow;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.util.HashMap;

public class BackgroundSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private final String tag = "BackgroundSelectActivity";
    /**
     * Raw map from gallery position to Bitmap; the lookups below box the int index to Integer, so
     * entries match only if they were stored under Integer keys.
     */
    HashMap bitmapCache = new HashMap();
    Context context;
    private GalleryFlow gallery;
    private Button diyButton;
    private String[] pictureNames = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.backgrounddiy: {
    			// Starts PhotoSelectActivity through the stored context, which onCreate sets to
    			// this activity.
    			Intent intent = new Intent();
    			intent.setClass(context, PhotoSelectActivity.class);
    			context.startActivity(intent);
        }
        default: {
            break;
        }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.background_select_view);
        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
    	
        AssetManager assetManager = getResources().getAssets();
        try {
			// Returns file names only, relative to "pictures"; if listing fails the array stays
			// null and is still passed to the adapter.
			pictureNames = assetManager.list("pictures");
		} catch (IOException e) {
			e.printStackTrace();
		}
        GalleryAdapter galleryAdapter = new GalleryAdapter(this, context,pictureNames);
        gallery = (GalleryFlow)findViewById(R.id.gallery);
        gallery.setFadingEdgeLength(0);
        // Negative spacing makes neighbouring items overlap by 100 pixels.
        gallery.setSpacing(-100);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(this);
        gallery.setOnItemSelectedListener(this);
        diyButton = (Button)findViewById(R.id.backgrounddiy);
        diyButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() { 
        // Drops the map's references to the cached bitmaps before the activity goes away.
        bitmapCache.clear();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The position indexes pictureNames directly, which holds because the adapter was built
        // from the same array.
        editor.putString("bg_index", pictureNames[position]);
        // commit writes synchronously, so bg_index is stored before the broadcast below goes out.
        editor.commit();
        PhotoSelectActivity.useAssetBackground = true;
        Intent intent = new Intent();
        intent.setAction("screensaver");
        sendBroadcast(intent);
        Toast.makeText(context, context.getString(R.string.set_bg_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Keeps bitmaps near the visible range and recycles the rest. Example: first 5 and last 9
        // give 2 and 12, so positions 0–1 and 13 onward are freed.
        int startPosition = gallery.getFirstVisiblePosition() - 3;
        int endPosition = gallery.getLastVisiblePosition() + 3;
        Log.v(tag, "start:" + startPosition);
        Log.v(tag, "end:" + endPosition);
        // Each position below startPosition that still has a cached bitmap is removed from the map
        // and recycled; a start of zero or less skips the loop.
        for (int i = 0; i < startPosition; i++) {
            Bitmap temp = (Bitmap) bitmapCache.get(i);
            Log.i(tag, "del" + i);
            if (temp != null) {
                Log.v(tag, "release position:" + i);
                bitmapCache.remove(i);
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
            }
        }
        releaseBitmapsAfter(endPosition);
        Log.v(tag, "select id:" + id);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Walks positions after the given one up to the current map size, removing and recycling each
     * cached bitmap it finds, then asks for a collection.
     */
    private void releaseBitmapsAfter(int position) {
        for (int i = position + 1; i < bitmapCache.size(); i++) {
            Bitmap temp = (Bitmap) bitmapCache.get(i);
            if (temp != null) {
                bitmapCache.remove(i);
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
                Log.v(tag, "release position:" + i);
            }
        }
        System.gc();
    }
}
