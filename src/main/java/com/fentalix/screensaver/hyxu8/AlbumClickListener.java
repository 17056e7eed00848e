package com.fentalix.screensaver.hyxu8;

import android.content.Intent;
import android.view.View;

/**
 * Asks for an image from the album; its result (request 2) leads to the crop.
 */
final class AlbumClickListener implements View.OnClickListener {
    final PhotoSelectActivity owner;

    AlbumClickListener(PhotoSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        owner.startActivityForResult(intent, 2);
    }
}
