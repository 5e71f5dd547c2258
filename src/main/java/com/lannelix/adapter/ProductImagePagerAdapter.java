/*
 * Builds one ViewPager page per image path. Each page inflates its layout and starts an
 * asynchronous load through the application's image loader, with a PagerImageLoadingListener
 * driving that page's spinner. It then attaches an ImageClickListener that opens the zoom screen
 * with imageSource and the page index.
 */
package com.lannelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.ImagePathList;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * Pages a product's images in a ViewPager. setValues must run before getCount, because paths starts
 * out null.
 */
public class ProductImagePagerAdapter extends PagerAdapter {
	private KetanApplication app;
	private ArrayList<String> paths;
	/**
	 * The whole list is kept beside paths so that ImageClickListener can put it into the zoom
	 * intent, and it is package-visible so that listener can read it.
	 */
	ImagePathList imageSource;
	Activity activity;

	public ProductImagePagerAdapter(Activity activity) {
		this.activity = activity;
		app = (KetanApplication) activity.getApplicationContext();
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public int getCount() {
		return this.paths.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View imageLayout = inflater.inflate(R.layout.product_imge_list_row, null);
		ImageView iv_image = (ImageView) imageLayout.findViewById(R.id.product_imge_list_row_image);
		ProgressBar progress_bar = (ProgressBar) imageLayout.findViewById(R.id.product_imge_list_row_progressBar);

		ImageViewAware imageViewAware = new ImageViewAware(iv_image, false);
		imageLayout.setId(position);
		// The load runs asynchronously, so the page is returned before its bitmap arrives and the
		// listener hides the spinner later.
		app.imageLoader.displayImage(this.paths.get(position), imageViewAware, this.app.getImageOptions(),
				new PagerImageLoadingListener(this, progress_bar));
		imageLayout.setOnClickListener(new ImageClickListener(this, position));

		((ViewPager) collection).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as its key object.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across a save and restore.
		return null;
	}

	public void setValues(ImagePathList imgList) {
		paths = imgList.getImagePath();
		imageSource = imgList;
	}

}
