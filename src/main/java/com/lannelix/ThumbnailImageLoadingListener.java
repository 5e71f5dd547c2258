/*
 * Drives the progressBar of ImageZoomActivity for a load started by ThumbnailClickListener. The
 * bar is visible on start and hidden on completion, failure or cancellation. The activity is
 * reached through the click listener's imageZoomActivity field.
 */
package com.lannelix;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailImageLoadingListener implements ImageLoadingListener {

    /**
     * Serves only as a path to the activity; ThumbnailClickListener creates a new instance on
     * every click.
     */
    final ThumbnailClickListener thumbnailListener;

    ThumbnailImageLoadingListener(ThumbnailClickListener thumbnailListener) {
        this.thumbnailListener = thumbnailListener;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        thumbnailListener.imageZoomActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        thumbnailListener.imageZoomActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        thumbnailListener.imageZoomActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        thumbnailListener.imageZoomActivity.progressBar.setVisibility(View.VISIBLE);
    }
}
