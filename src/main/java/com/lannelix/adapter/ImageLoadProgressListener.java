/*
 * Ties a row's progress bar to one thumbnail load. The bar is shown when loading starts and hidden
 * on each of the three ways a load ends: failure, completion or cancellation. This means the bar
 * does not stay on after a load is over. The image URI, view, bitmap and failure reason passed to
 * the callbacks are not used.
 */
package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadProgressListener implements ImageLoadingListener {
    final CartListAdapter adapter;
    private final ProgressBar progressBarProductImage;

    ImageLoadProgressListener(CartListAdapter adapter, ProgressBar progressBarProductImage) {
        this.adapter = adapter;
        this.progressBarProductImage = progressBarProductImage;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progressBarProductImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        progressBarProductImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBarProductImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        progressBarProductImage.setVisibility(View.GONE);
    }
}
