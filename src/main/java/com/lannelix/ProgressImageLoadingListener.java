/*
 * Ties a ProgressBar to one Universal Image Loader request. The bar becomes visible when loading
 * starts and is hidden when loading completes, fails or is cancelled.
 */
package com.lannelix;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProgressImageLoadingListener implements ImageLoadingListener {

    final ImageZoomActivity imageZoomActivity;
    /**
     * The bar is passed in, whereas ZoomImageLoadingListener uses the activity's own progressBar.
     */
    private final ProgressBar progressBar;

    ProgressImageLoadingListener(ImageZoomActivity imageZoomActivity, ProgressBar progressBar) {
        this.imageZoomActivity = imageZoomActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);

    }

}
