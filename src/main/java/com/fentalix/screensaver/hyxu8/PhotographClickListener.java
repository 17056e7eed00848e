package com.fentalix.screensaver.hyxu8;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Asks the camera for a picture; its bitmap comes back under "data" as request 3, like a crop.
 */
final class PhotographClickListener implements View.OnClickListener {
    final PhotoSelectActivity owner;

    PhotographClickListener(PhotoSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3);
    }
}
