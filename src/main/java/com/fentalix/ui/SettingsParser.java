/*
 * Rebuilds the settings model. parse reads every saved preference, opens the settings.xml asset
 * and walks its tags in order: a group tag starts a new SettingGroup, an item tag adds a
 * SettingItem to the latest group, and a choice tag adds a choice to the latest item. Parse and
 * I/O errors propagate to the caller, while the finally block closes the asset.
 */
package com.fentalix.ui;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.fentalix.config.SettingGroup;
import com.fentalix.config.SettingItem;
import com.fentalix.config.SettingList;

/**
 * Fills SettingList.groups anew from the settings.xml asset. An item takes the value saved under
 * its key in "user_pref" (a boolean as 1 or 0), else the default the asset gives.
 */
public final class SettingsParser
{
    private final Context context;

    public SettingsParser( final Context _context )
    {
        context = _context;
    }

    public final void parse() throws NumberFormatException, XmlPullParserException, IOException
    {
        final Map<String, ?> saved = context.getSharedPreferences( "user_pref", Context.MODE_PRIVATE ).getAll();
        final InputStream input = context.getResources().getAssets().open( "settings.xml" );
        // The old list is replaced before parsing, so a failure leaves a partly filled list in
        // place.
        SettingList.groups = new ArrayList<SettingGroup>();
        try
        {
            final XmlPullParser myParser = Xml.newPullParser();
            myParser.setInput( input, "utf-8" );
            SettingItem curItem = null;
            int parseEvent = myParser.getEventType();
            while ( parseEvent != XmlPullParser.END_DOCUMENT )
            {
                if ( parseEvent == XmlPullParser.START_TAG )
                {
                    if ( "group".equals( myParser.getName() ) )
                    {
                        SettingList.groups.add( new SettingGroup( myParser.getAttributeValue( null, "title" ) ) );
                    }
                    // An item before any group makes get(size - 1) throw, and a choice before any
                    // item finds curItem null, so the asset must nest them in that order.
                    if ( "item".equals( myParser.getName() ) )
                    {
                        final String key = myParser.getAttributeValue( null, "key" );
                        // A missing value attribute makes parseInt throw NumberFormatException. A
                        // saved true gives 1, a missing key keeps the asset's default, and a saved
                        // value of any other type, such as a String, is ignored.
                        int value = Integer.parseInt( myParser.getAttributeValue( null, "value" ) );
                        final Object savedValue = saved.get( key );
                        if ( savedValue instanceof Boolean )
                        {
                            value = (Boolean)savedValue ? 1 : 0;
                        }
                        else if ( savedValue instanceof Integer )
                        {
                            value = (Integer)savedValue;
                        }
                        curItem = new SettingItem( myParser.getAttributeValue( null, "title" ), value );
                        SettingList.groups.get( SettingList.groups.size() - 1 ).getItems().add( curItem );
                    }
                    if ( "choice".equals( myParser.getName() ) )
                    {
                        final int choiceValue = Integer.parseInt( myParser.getAttributeValue( null, "value" ) );
                        curItem.addChoice( choiceValue, myParser.nextText() );
                    }
                }
                parseEvent = myParser.next();
            }
        }
        finally
        {
            input.close();
        }
    }
}
