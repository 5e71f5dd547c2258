/*
 * Toggles the fragment's progress bar around an image load started by a thumbnail tap. It reaches
 * the fragment through the click listener's task, showing the bar when the load starts and hiding
 * it on completion, failure or cancellation.
 */
package com.lannelix.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadingListener implements ImageLoadingListener {
    final ProductImageClickListener parentListener;

    ThumbnailLoadingListener(ProductImageClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation hides the bar too, so a load interrupted by another tap does not leave the
        // bar showing.
        parentListener.task.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        parentListener.task.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        parentListener.task.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        parentListener.task.fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
