/*
 * Completion callback for the click sound, which keeps its owning effect and does nothing when
 * playback ends.
 */
package com.fentalix.screensaver.effect;

import android.media.MediaPlayer;

final class ClickSoundListener implements MediaPlayer.OnCompletionListener {
	final ClickEffect owner;
	
	ClickSoundListener(ClickEffect owner) {
        this.owner = owner;
    }

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
	}

}
