package com.fentalix.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.ui.ImageUtils;

/**
 * A menu entry: the asset image that the iconNameId string names, over the name text, which has
 * id 0.
 */
public class MenuItemView extends LinearLayout
{
    public MenuItemView( final Context context, final int iconNameId, final int textId )
    {
        super( context );
        setOrientation( VERTICAL );
        setGravity( Gravity.CENTER_HORIZONTAL );

        final ImageView icon = new ImageView( context );
        icon.setImageDrawable( ImageUtils.loadAssetDrawable( context, context.getString( iconNameId ) ) );
        addView( icon );

        final TextView name = new TextView( context );
        name.setId( 0 );
        name.setGravity( Gravity.CENTER_HORIZONTAL );
        name.setText( textId );
        addView( name );
    }
}
