package com.fentalix.ad;

/**
 * Told the result of AdManager.exchangePoints: 0 may use, 1 too few points.
 */
public interface ExchangeCallback
{
    void onExchangeResult( int result );
}
