/*
 * Handles the no-right dialog's buttons. The positive button opens the points wall, and any other
 * id reopens the owner as the points-not-enough dialog at the same anchor.
 */
package com.fentalix.ad;

import com.fentalix.screensaver.hyxu8.R;

final class NoUseRightCallback implements ButtonCallback
{
    NoUseRightCallback( final AdDialogShower _owner )
    {
        owner = _owner;
    }

    @Override
    public final void onButtonClick( final int id )
    {
        if ( id == R.id.pos_button )
        {
            owner.mAdman.showPointsWall();
        }
        else
        {
            owner.showErrorDialog( AdErrorType.EPointsNotEnough, owner.mAnchor );
        }
    }

    final AdDialogShower owner;
}
