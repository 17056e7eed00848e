/*
 * Static helpers for scaling bitmaps and loading them from files or assets. The loaders return
 * null, or a drawable with no bitmap, instead of throwing.
 */
package com.fentalix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils
{

    /** 缩放图像 */
    public static Bitmap scaleBitmap( final Bitmap bm, final int newWidth, final int newHeight )
    {
        final int width = bm.getWidth();
        final int height = bm.getHeight();

        // 缩放图片的尺寸
        final float scaleWidth = (float)newWidth / width;
        // The float cast avoids integer division. Shrinking 200x100 to 100x100 gives scales 0.5
        // and 1.0, where int division would give 0 for the width.
        final float scaleHeight = (float)newHeight / height;

        // 产生reSize后的Bitmap对象
        final Matrix matrix = new Matrix();
        matrix.postScale( scaleWidth, scaleHeight );

        // filter=true applies bilinear filtering while scaling.
        final Bitmap resizeBitmap = Bitmap.createBitmap( bm, 0, 0, width, height, matrix, true );
        return resizeBitmap;
    }

    /**
     * Returns null when decoding fails or runs out of memory.
     */
    public static Bitmap decodeBitmapFile( final String _file )
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeFile( _file );
        }
        catch ( final OutOfMemoryError exp )
        {
        }
        return bitmap;
    }

    /**
     * Returns null on an IOException, such as a missing asset.
     */
    public static Drawable loadAssetDrawable( final Context context, final String resName )
    {
        BitmapDrawable bd = null;
        try
        {
            final InputStream is = context.getResources().getAssets().open( resName );
            final Bitmap bitmap = BitmapFactory.decodeStream( is );
            is.close();
            bd = new BitmapDrawable( bitmap );
        }
        catch ( final IOException e )
        {
            e.printStackTrace();
        }
        return bd;
    }

    /**
     * Never returns null. An unreadable file or running out of memory gives a drawable that wraps
     * a null bitmap.
     */
    public static Drawable loadFileDrawable( final String fullPath )
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeFile( fullPath );
        }
        catch ( final OutOfMemoryError exp )
        {
        }
        return new BitmapDrawable( bitmap );
    }

}
