/*
 * One help entry, whose title and message are filled in by HelpConfigParser.
 */
package com.fentalix.ui;

/**
 * 帮助项目
 */
public final class HelpItem
{

    public String title;
    public String message;

    final HelpConfigParser owner;

    public HelpItem( final HelpConfigParser _owner )
    {
        owner = _owner;
    }
}
