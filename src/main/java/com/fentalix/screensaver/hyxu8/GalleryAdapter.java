/*
 * Adapts the picture file names to a gallery, building each row from the bitmap for its position,
 * which comes from the owner's bitmapCache or is loaded from assets and stored there.
 */
package com.fentalix.screensaver.hyxu8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.ui.ImageUtils;
import com.fentalix.ui.ScreenUtils;

/**
 * One image a picture of assets/pictures; each bitmap is kept in the activity's bitmapCache by
 * position, so the activity can recycle those far from the visible range.
 */
final class GalleryAdapter extends BaseAdapter {
    final BackgroundSelectActivity owner;
    private final Context context;
    private final String[] names;

    GalleryAdapter(BackgroundSelectActivity owner, Context context, String[] names) {
        this.owner = owner;
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // A null name array gives an empty gallery rather than an exception.
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On a miss the asset pictures/<name> is loaded, and its drawable must be a BitmapDrawable
        // for the cast to succeed.
        Bitmap bitmap = (Bitmap) owner.bitmapCache.get(position);
        if (bitmap == null) {
            bitmap = ((BitmapDrawable) ImageUtils.loadAssetDrawable(context, "pictures/" + names[position])).getBitmap();
            owner.bitmapCache.put(position, bitmap);
        }
        // convertView is not reused, so each call builds a new view. It is sized to half the
        // screen each way, e.g. 360 by 640 on a 720 by 1280 display, and FIT_XY stretches the
        // bitmap to fill it.
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(ScreenUtils.getScreenWidth(context) / 2, ScreenUtils.getScreenHeight(context) / 2));
        return imageView;
    }
}
