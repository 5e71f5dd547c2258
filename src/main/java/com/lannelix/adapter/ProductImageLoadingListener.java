package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the row's spinner (product list or offer grid) while its image loads. It hides the spinner on every outcome, whether
 * complete, failed or cancelled, so no end state leaves it visible.
 */
class ProductImageLoadingListener implements ImageLoadingListener {

	final BaseAdapter adapter;
	private final ProgressBar progressBar;

	ProductImageLoadingListener(final ProductListAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	ProductImageLoadingListener(OfferGridAdapter adapter,ProgressBar progressBar)
	{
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
