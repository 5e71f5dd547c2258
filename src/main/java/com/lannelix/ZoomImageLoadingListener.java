/*
 * Shows the progressBar of ImageZoomActivity while an image loads, and hides it when the load
 * completes, fails or is cancelled.
 */
package com.lannelix;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ZoomImageLoadingListener implements ImageLoadingListener {

    /**
     * ThumbnailImageLoadingListener toggles the same progressBar, so overlapping loads share one
     * indicator.
     */
    final ImageZoomActivity imageZoomActivity;

    ZoomImageLoadingListener(ImageZoomActivity imageZoomActivity) {
        this.imageZoomActivity = imageZoomActivity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        imageZoomActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageZoomActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageZoomActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageZoomActivity.progressBar.setVisibility(View.VISIBLE);
    }
}
