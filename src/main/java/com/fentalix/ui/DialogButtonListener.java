/*
 * Sends any click on the alert's negative button to DialogHelper.onNegativeClick, which does
 * nothing unless overridden.
 */
package com.fentalix.ui;

import android.content.DialogInterface;

final class DialogButtonListener
    implements android.content.DialogInterface.OnClickListener
{

    DialogButtonListener(DialogHelper dialoghelper)
    {
        dialogHelper = dialoghelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogHelper.onNegativeClick();
    }

    final DialogHelper dialogHelper;
}
