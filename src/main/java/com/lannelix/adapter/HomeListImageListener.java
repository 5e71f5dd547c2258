/*
 * Keeps one row's progress bar in step with its image load, showing it when loading starts and
 * hiding it once the load completes, fails or is cancelled.
 */
package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HomeListImageListener implements ImageLoadingListener {

	/**
	 * The spinner of the titled home row whose image this listener follows.
	 */
	private final ProgressBar progressBar;

	HomeListImageListener(ProgressBar progressBar) {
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
