/*
 * Opens ImageZoomActivity when a pager image is tapped, passing the adapter's whole image list
 * under "imagList" and this page's index under "setPostion".
 */
package com.lannelix.adapter;

import android.content.Intent;
import android.view.View;

import com.lannelix.ImageZoomActivity;

class ImageClickListener implements View.OnClickListener {

	/**
	 * The page index is captured when the page is built, so the click does not depend on the
	 * view's id.
	 */
	private final int position;
	final ProductImagePagerAdapter adapter;

	ImageClickListener(final ProductImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Intent in = new Intent(this.adapter.activity, ImageZoomActivity.class);
		 in.putExtra("imagList", this.adapter.imageSource);
	 
		in.putExtra("setPostion", this.position);
		this.adapter.activity.startActivity(in);
	}
}
