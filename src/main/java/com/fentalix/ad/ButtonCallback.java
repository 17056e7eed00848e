package com.fentalix.ad;

/**
 * Told the view id of the PopupDialog button that was clicked.
 */
public interface ButtonCallback
{
    void onButtonClick( int id );
}
