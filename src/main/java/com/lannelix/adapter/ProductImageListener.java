/*
 * Shows the product task's image progress bar while the main product image loads, and hides it
 * when the load completes, fails or is cancelled. It reaches the bar through the task's
 * package-visible imageProgressBar field, so each listener is tied to the ProductDetailTask that
 * started the load.
 */
package com.lannelix.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductImageListener implements ImageLoadingListener {
	final ProductDetailTask productTask;
	
	ProductImageListener(ProductDetailTask productTask) {
		this.productTask = productTask;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		productTask.imageProgressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		productTask.imageProgressBar.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		productTask.imageProgressBar.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		productTask.imageProgressBar.setVisibility(View.VISIBLE);
		
	}
}
