package com.fentalix.view;

/**
 * Layouts a MenuPopup can take.
 */
public enum MenuLayoutType
{
    EHaveSubLayout,
}
