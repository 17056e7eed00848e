/*
 * Subclass of OffersWebView that adds no members of its own.
 */
package com.fentalix.screensaver.hyxu8;

import com.mobiware.OffersWebView;

public class MyMobiView extends OffersWebView {
}
