package com.fentalix.ui;

public final class StringUtils
{

    /**
     * Replaces the first occurrence of strS with strD. For example, ("a#b#", "#", "5") gives
     * "a5b#".
     */
    public static String replaceFirst( final String source, final String strS, final String strD )
    {
        StringBuffer sb = new StringBuffer( source );
        int i = sb.indexOf( strS );
        if ( i >= 0 )
        {
            sb.delete( i, i + strS.length() );
            sb.insert( i, strD );
            return sb.toString();
        }
        else
        {
            return source;
        }
    }

}
