/*
 * Shows the tapped thumbnail's image in the main imageView of ImageZoomActivity.
 */
package com.lannelix;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

    final ImageZoomActivity imageZoomActivity;

    ThumbnailClickListener(ImageZoomActivity imageZoomActivity) {
        this.imageZoomActivity = imageZoomActivity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id is used as an index into imagePaths, so it must equal that
        // thumbnail's position in the list.
        imageZoomActivity.app.imageLoader.displayImage(imageZoomActivity.imagePaths.get(view.getId()).toString(), imageZoomActivity.imageView, new ThumbnailImageLoadingListener(this));
    }
}
