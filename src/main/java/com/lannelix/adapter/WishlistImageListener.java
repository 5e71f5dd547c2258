/*
 * Shows one wishlist row's progress bar while that row's thumbnail loads, and hides it when the
 * load completes, fails or is cancelled. WishlistAdapter creates one listener per row with that
 * row's own bar, so loads in different rows never change each other's spinner.
 */
package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WishlistImageListener implements ImageLoadingListener {
	final WishlistAdapter adapter;
	private final ProgressBar progressBar;
	
	WishlistImageListener(WishlistAdapter adapter, ProgressBar progressBar) {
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
