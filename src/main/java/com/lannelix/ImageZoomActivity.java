/*
 * Shows one image of a product full-size in a zoomable view. When there is more than one image, it
 * also shows a row of thumbnails. The list of image paths and the starting index come from the
 * launching intent. The large image is loaded through the application's shared ImageLoader with a
 * ZoomImageLoadingListener. Each thumbnail gets its own progress bar and a shared
 * ThumbnailClickListener. The large image view and its progress bar are package-visible fields,
 * which the listeners can reach through the activity they are given.
 */
package com.lannelix;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lannelix.comman.TouchImageViewNew;
import com.lannelix.model.ImagePathList;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class ImageZoomActivity extends BaseActivity {

	KetanApplication app;
	TouchImageViewNew imageView;
	ProgressBar progressBar;
	private ImagePathList imageList;
	private ActionBar actionBar;
	private LinearLayout imagesLayout;
	ArrayList<String> imagePaths;
	private int position;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_view_fragment);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.mipmap.ic_launcher);
		ImageView w = (ImageView) findViewById(android.R.id.home);
		if (w != null) w.setPadding(10, 0, 0, 0);
		// And now set the custom title to the ActionBar.
		Spannable text = new SpannableString("Zoom");
		text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(text);
		// The intent must carry a serialized ImagePathList under this key; without it, the next
		// line fails on a null list.
		imageList = (ImagePathList) getIntent().getSerializableExtra("imagList");
		imagePaths = imageList.getImagePath();
		imagesLayout = (LinearLayout) findViewById(R.id.product_ll_product);
		// Defaults to 1 when the extra is absent, so the list then needs at least two paths for
		// the get below.
		position = getIntent().getIntExtra("setPostion", 1);
		app = (KetanApplication) getApplicationContext();
		imageView = (TouchImageViewNew) findViewById(R.id.product_view_iv_productImage);
		progressBar = (ProgressBar) findViewById(R.id.product_view_progressBar);
		// A single image gets no thumbnail strip.
		if (imagePaths.size() > 1)
			addThumbnails();
		// No options are passed here, so the loader's defaults apply rather than
		// app.getImageOptions().
		app.imageLoader.displayImage(imagePaths.get(position).toString(), imageView, new ZoomImageLoadingListener(ImageZoomActivity.this));
	}

	/**
	 * Inflates one grid_ui cell per path, in list order, and appends it to the strip.
	 */
	private void addThumbnails() {
		for (int i = 0; i < imagePaths.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.grid_ui, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.grid_ui_iv);
			ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.grid_progressBar);
			// The index is stored as the view id; that id is the only per-thumbnail value the
			// shared click listener receives with the clicked view.
			imageView.setId(i);
			ImageViewAware imageViewAware = new ImageViewAware(imageView, false);
			// Each load updates the progress bar inflated with its own cell, not the screen's main
			// progress bar.
			app.imageLoader.displayImage(imagePaths.get(i).toString(), imageViewAware, app.getImageOptions(), new ProgressImageLoadingListener(ImageZoomActivity.this, progressBar));
			imageView.setOnClickListener(new ThumbnailClickListener(ImageZoomActivity.this));
			imagesLayout.addView(layout);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
