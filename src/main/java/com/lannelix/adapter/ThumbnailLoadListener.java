/*
 * Drives the same progress bar as ProductImageListener, but for loads started by a thumbnail tap:
 * the bar shows when a load starts and hides when it completes, fails or is cancelled. It reaches
 * the bar through the click listener's task, so main-image and thumbnail loads share one bar, and
 * whichever callback fires last decides whether the bar shows.
 */
package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadListener implements ImageLoadingListener {
	final ThumbnailClickListener clickListener;
	
	ThumbnailLoadListener(ThumbnailClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		clickListener.productTask.imageProgressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		clickListener.productTask.imageProgressBar.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		clickListener.productTask.imageProgressBar.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		clickListener.productTask.imageProgressBar.setVisibility(View.VISIBLE);
		
	}
}
