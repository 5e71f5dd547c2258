package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the row's progress bar while an image loads. It hides the bar on every outcome: complete,
 * failed or cancelled.
 */
class ProductImageLoadingListener implements  ImageLoadingListener
{
	final OfferGridAdapter adapter;
	private final ProgressBar progressBar;

	ProductImageLoadingListener(OfferGridAdapter adapter,ProgressBar progressBar)
	{
		this.adapter = adapter;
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
