/*
 * Reads a help description from an XML asset. The help element's attributes give the line spacing,
 * title, button text and style, and each item element becomes a HelpItem filled from its title and
 * message children. parse must run before getItems or getButtonText return anything useful. Any
 * failure ends the parse quietly and keeps the items already added.
 */
package com.fentalix.ui;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 帮助文件的Xml文件内容解析器
 */
public final class HelpConfigParser
{

    private int lineSpace;
    private String title;
    private String buttonText;
    private DialogStyle style;
    private Context context;
    /** xml描述文件 */
    private String assetName;
    /** 帮助描述对象表 */
    private ArrayList items;

    public HelpConfigParser( final Context _context, final String _assetName )
    {
        context = _context;
        assetName = _assetName;
        items = new ArrayList();
    }

    /**
     * Returns null when there is no context or the asset can't be opened, and parse treats both as
     * nothing to read.
     */
    private InputStream getInputStream()
    {
        if ( null == context )
        {
            return null;
        }

        try
        {
            return context.getResources().getAssets().open( assetName );
        }
        catch ( final Exception e )
        {
        }
        return null;
    }

    public final void parse()
    {
        final InputStream input = getInputStream();
        if ( null == input )
        {
            return;
        }

        final XmlPullParser myParser = Xml.newPullParser();
        // try-with-resources closes the asset stream however the loop ends.
        try ( input )
        {
            myParser.setInput( input, "utf-8" );

            HelpItem curItem = null;

            int parseEvent = myParser.getEventType();
            // Try to parse Xmlformat
            while ( parseEvent != XmlPullParser.END_DOCUMENT )
            {
                switch ( parseEvent )
                {
                    case XmlPullParser.START_TAG: // 开始标签

                        // 得到配置信息
                        if ( "help".equals( myParser.getName() ) )
                        {
                            // A missing or non-numeric spaceLine throws NumberFormatException,
                            // which the catch below swallows, ending the parse.
                            final String lineSpaceStr = myParser.getAttributeValue(
                                    myParser.getNamespace(), "spaceLine" );
                            lineSpace = Integer.parseInt( lineSpaceStr );
                            title = myParser.getAttributeValue( myParser.getNamespace(),
                                    "title" );
                            buttonText = myParser.getAttributeValue( myParser.getNamespace(),
                                    "buttonText" );
                            // A missing type attribute makes type null, so equals throws and the
                            // parse ends. Any value other than dialog leaves style unchanged.
                            final String type = myParser.getAttributeValue( myParser.getNamespace(),
                                    "type" );
                            if ( type.equals( "dialog" ) )
                            {
                                style = DialogStyle.EDialog;
                            }

                        }
                        // xml文档的配置项
                        if ( "item".equals( myParser.getName() ) )
                        {
                            // Title and message elements are ignored only before the first item
                            // starts. curItem isn't cleared at an end tag, so later stray ones
                            // write into the item already added.
                            curItem = new HelpItem( this );
                        }
                        if ( "title".equals( myParser.getName() ) )
                        {
                            if ( null != curItem )
                            {
                                curItem.title = myParser.nextText();
                            }
                        }
                        if ( "message".equals( myParser.getName() ) )
                        {
                            if ( null != curItem )
                            {
                                curItem.message = myParser.nextText();
                            }

                        }
                        break;

                    case XmlPullParser.END_TAG:// 得到节点结束的标记
                        if ( "item".equals( myParser.getName() ) )
                        {
                            if ( null != curItem && null != items )
                            {
                                items.add( curItem );
                            }
                        }
                        break;

                    default:
                        break;
                }
                parseEvent = myParser.next();// 得到下一个节点
            }
        }
        catch ( final Exception e )
        {
        }
    }

    /**
     * Returns the parser's own list, not a copy, so callers share its contents.
     */
    public final ArrayList getItems()
    {
        return items;
    }

    public final String getButtonText()
    {
        return buttonText;
    }

}
