/*
 * Finishes itself as soon as it is created and shows no content.
 */
package com.fentalix.screensaver.hyxu8;

import android.app.Activity;
import android.os.Bundle;

public class OtherActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	finish();
    }
}
