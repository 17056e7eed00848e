package com.fentalix.ad;

/**
 * Handles the buttons of the get-points-failed dialog: "back" only closes it, which PopupDialog
 * does after every click.
 */
final class PointsFailedCallback implements ButtonCallback
{
    PointsFailedCallback( final AdDialogShower _owner )
    {
        owner = _owner;
    }

    @Override
    public final void onButtonClick( final int id )
    {
    }

    final AdDialogShower owner;
}
