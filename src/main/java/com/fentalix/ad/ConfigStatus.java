package com.fentalix.ad;

/**
 * Whether the ad params have been loaded into AdConfig.
 */
public enum ConfigStatus
{
    EHaveNotGotParams, EGetParamsFailed, EGotParams,
}
