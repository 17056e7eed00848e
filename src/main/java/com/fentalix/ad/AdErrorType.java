package com.fentalix.ad;

/**
 * The ad point errors AdDialogShower shows a popup for.
 */
public enum AdErrorType
{
    EGetPointsFailed, ENoUseRight, EPointsNotEnough,
}
