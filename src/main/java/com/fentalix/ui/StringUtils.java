package com.fentalix.ui;

public final class StringUtils
{

    /**
     * Replaces the first occurrence of target with replacement. For example, ("a#b#", "#", "5") gives
     * "a5b#".
     */
    public static String replaceFirst( final String source, final String target, final String replacement )
    {
        StringBuffer sb = new StringBuffer( source );
        int i = sb.indexOf( target );
        if ( i >= 0 )
        {
            sb.delete( i, i + target.length() );
            sb.insert( i, replacement );
            return sb.toString();
        }
        else
        {
            return source;
        }
    }

}
