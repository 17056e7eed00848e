package com.fentalix.ad;

/**
 * A caller waiting on a points query; AdManager only holds one.
 */
public interface PointsRequest
{
}
