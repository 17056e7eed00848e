package com.fentalix.ui;

import android.content.DialogInterface;

/**
 * Routes the positive button of DialogHelper's confirm dialog to its onPositiveClick.
 */
final class DialogPositiveListener
    implements android.content.DialogInterface.OnClickListener
{

    DialogPositiveListener(DialogHelper dialoghelper)
    {
        dialogHelper = dialoghelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogHelper.onPositiveClick();
    }

    final DialogHelper dialogHelper;
}
