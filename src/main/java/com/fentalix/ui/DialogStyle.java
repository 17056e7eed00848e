/*
 * Presentation modes for help content. HelpConfigParser sets EDialog when the type is dialog.
 */
package com.fentalix.ui;

public enum DialogStyle
{
    EDialog, EActivity,

}
