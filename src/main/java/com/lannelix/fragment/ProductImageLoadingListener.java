/*
 * Shows the fragment's progress bar only while an image load runs, reaching the fragment through
 * the task. The bar appears when the load starts and is hidden on completion, failure or
 * cancellation, so no outcome leaves it showing.
 */
package com.lannelix.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductImageLoadingListener implements ImageLoadingListener {
    final ProductInfoFullLoadTask task;

    ProductImageLoadingListener(ProductInfoFullLoadTask task) {
		this.task = task;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// A cancelled load hides the bar as well, the same as a finished or failed one.
		task.fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		task.fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		task.fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		task.fragment.progressBar.setVisibility(View.VISIBLE);
	}

}
