/*
 * Shows a ViewPager page's spinner while the image loader fetches that page's picture, and hides
 * it on completion, failure or cancellation so that no end state leaves it visible.
 */
package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PagerImageLoadingListener implements ImageLoadingListener {

	final ProductImagePagerAdapter adapter;
	/**
	 * Each page builds its own listener around its own spinner, so one page's loading never
	 * toggles another page's spinner.
	 */
	private final ProgressBar progressBar;

	PagerImageLoadingListener(final ProductImagePagerAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		this.progressBar.setVisibility(View.VISIBLE);
	}

}
