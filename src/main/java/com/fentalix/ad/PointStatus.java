package com.fentalix.ad;

/**
 * What AdManager.getPointStatus found, in the order it checks.
 */
public enum PointStatus
{
    EGetTrafficExchangeFailed, ENeverGotTrafficExchange, ETrafficExchangeNotOpen,
    EHaveNotReachLaunchTimeLimit, ENeverGotPointCount, EGetPointCountFailed, EPointCountEnough,
    EPointCountNotEnough,
}
