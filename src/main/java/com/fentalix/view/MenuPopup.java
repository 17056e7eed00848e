package com.fentalix.view;

import android.app.Activity;
import android.widget.PopupWindow;

import com.fentalix.ui.ImageUtils;

/**
 * A popup menu sized from its arguments, its background the asset image bgAsset.
 */
public class MenuPopup extends PopupWindow
{
    public MenuPopup( final Activity activity, final MenuLayoutType type, final int textSize,
            final int width, final int height, final int itemWidth, final String bgAsset )
    {
        super( activity );
        setWidth( width );
        setHeight( height );
        setBackgroundDrawable( ImageUtils.loadAssetDrawable( activity, bgAsset ) );
    }
}
