/*
 * Runs after the delay that exchangePoints sets up. It closes the spinner that exchangePoints
 * opened and reports the rechecked status.
 */
package com.fentalix.ad;

import com.fentalix.ui.DialogHelper;

final class DelayedCheckTask implements Runnable
{

    DelayedCheckTask( AdManager manager, DialogHelper progress, ExchangeCallback callback )
    {
        owner = manager;
        dialog = progress;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        dialog.progressDialog.cancel();
        PointStatus state = owner.getPointStatus();
        // Any status other than not-enough gives 0, including states that are still unknown.
        if ( state != PointStatus.EPointCountNotEnough )
        {
            callback.onExchangeResult( 0 );
        }
        else
        {
            callback.onExchangeResult( 1 );
        }
    }

    private final DialogHelper dialog;
    private final ExchangeCallback callback;

    final AdManager owner;

}
