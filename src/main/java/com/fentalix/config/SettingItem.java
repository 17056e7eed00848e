package com.fentalix.config;

import java.util.ArrayList;

/**
 * One setting: its current value and the choices it can take, each a value with its text.
 */
public final class SettingItem
{
    public final String title;
    private int value;
    private final ArrayList<Integer> choiceValues = new ArrayList<Integer>();
    private final ArrayList<String> choiceTexts = new ArrayList<String>();

    public SettingItem( final String _title, final int _value )
    {
        title = _title;
        value = _value;
    }

    public final int getValue()
    {
        return value;
    }

    public final void addChoice( final int choiceValue, final String text )
    {
        choiceValues.add( choiceValue );
        choiceTexts.add( text );
    }

    /** Moves to the choice after the current one, from the last back to the first. */
    public final void nextChoice()
    {
        value = choiceValues.get( ( choiceValues.indexOf( value ) + 1 ) % choiceValues.size() );
    }

    /** The title and the current choice's text, as the settings screen lists it. */
    @Override
    public final String toString()
    {
        final int index = choiceValues.indexOf( value );
        return title + ": " + ( index < 0 ? Integer.toString( value ) : choiceTexts.get( index ) );
    }
}
