/*
 * Handles the points-not-enough dialog's buttons. Only the positive button acts, opening the
 * points wall; the popup closes after any click.
 */
package com.fentalix.ad;

import com.fentalix.screensaver.hyxu8.R;

final class PositiveButtonCallback implements ButtonCallback
{

    PositiveButtonCallback( AdDialogShower adDialogShower )
    {
        owner = adDialogShower;
    }

    @Override
    public final void onButtonClick( int i )
    {
        if ( i == R.id.pos_button )
        {
            owner.mAdman.showPointsWall();
        }
    }

    final AdDialogShower owner;
}
