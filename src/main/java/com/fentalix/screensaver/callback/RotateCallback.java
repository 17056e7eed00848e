package com.fentalix.screensaver.callback;

/**
 * Told when the rotating picture is let go after a drag.
 */
public interface RotateCallback {
	void onPictureReleased();
}
