/*
 * Builds the help screen in the constructor. It parses help.xml and adds a yellow title and a
 * white message for each item to one vertical layout, the scroll view's only child, then ends the
 * layout with the button.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentalix.ui.HelpConfigParser;
import com.fentalix.ui.HelpItem;

/**
 * Shows the items of the help.xml asset, each title over its message, and a button with id 1 whose
 * clicks go to the context, a View.OnClickListener.
 */
public class HelpView extends ScrollView
{
    public HelpView( final Context context )
    {
        super( context );
        final HelpConfigParser parser = new HelpConfigParser( context, "help.xml" );
        parser.parse();

        final LinearLayout layout = new LinearLayout( context );
        layout.setOrientation( LinearLayout.VERTICAL );
        addView( layout );
        for ( final Object object : parser.getItems() )
        {
            // Each item is cast to HelpItem, so any other object in the list throws
            // ClassCastException.
            final HelpItem item = (HelpItem)object;
            final TextView title = new TextView( context );
            title.setText( item.title );
            title.setTextColor( Color.YELLOW );
            title.setTextSize( 20 );
            layout.addView( title );
            final TextView message = new TextView( context );
            message.setText( item.message );
            message.setTextColor( Color.WHITE );
            layout.addView( message );
        }

        final Button button = new Button( context );
        button.setId( 1 );
        button.setText( parser.getButtonText() );
        // The context must implement View.OnClickListener or this cast throws; id 1 is how that
        // listener tells this button apart.
        button.setOnClickListener( (OnClickListener)context );
        layout.addView( button );
    }
}
