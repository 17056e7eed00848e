/*
 * Stand-in for the ad SDK's points callback (com.mobiware), which cannot be had here.
 */
package com.mobiware;

public interface PointsCallback
{
    void onPointsReceived( int points );

    void onPointsFailed();
}
