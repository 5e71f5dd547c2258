package com.lannelix.adapter;

import android.content.Intent;
import android.view.View;

import com.lannelix.ImageZoomActivity;

class ImageZoomClickListener implements View.OnClickListener {
	final ProductDetailTask productTask;
	
	ImageZoomClickListener(ProductDetailTask productTask) {
		this.productTask = productTask;
	}
	
	@Override
	public void onClick(View v) {
		Intent zoomIntent = new Intent(productTask.activity, ImageZoomActivity.class);
		zoomIntent.putExtra("imagList", productTask.imageData);
		// The view id is the 1-based image number: 1 for the main image, or position + 1 after a
		// thumbnail tap; the zoom screen takes the 0-based index.
		zoomIntent.putExtra("setPostion", v.getId() - 1);
		productTask.activity.startActivity(zoomIntent);
	}
}
