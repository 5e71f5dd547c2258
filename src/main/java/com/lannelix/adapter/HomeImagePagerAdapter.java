/*
 * Supplies the pages of a ViewPager, each showing one CategoryItem image loaded by the
 * application's image loader. instantiateItem inflates a page, stores its position as the view id,
 * starts the load with a PagerImageListener and attaches a HomeListClickListener, which reads the
 * activity and images fields and overwrites the transaction field. Each page view is its own key:
 * instantiateItem returns the added view and isViewFromObject compares by identity, so destroyItem
 * can remove the key object directly.
 */
package com.lannelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CategoryItem;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * Pages of home images. The page click listener opens the next screen, beginning a transaction
 * of its own on each tap. setValues must be called before the pager asks for the count.
 */
public class HomeImagePagerAdapter extends PagerAdapter {

	Activity activity;
	private KetanApplication app;
	/**
	 * Overwritten with a newly begun transaction on each tap by HomeListClickListener, so the one
	 * passed to the constructor is only held until the first tap.
	 */
	FragmentTransaction transaction;
	ArrayList<CategoryItem> images;

	public HomeImagePagerAdapter(Activity activity,
			FragmentTransaction transaction) {
		this.transaction = transaction;
		this.activity = activity;
		app = (KetanApplication) this.activity.getApplicationContext();
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {

		// This View is discarded as soon as the inflated row is assigned to convertView below.
		View convertView = new View(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.home_list_row, null);

		ImageView iv = (ImageView) convertView
				.findViewById(R.id.home_list_row_image);
		ProgressBar progressBar = (ProgressBar) convertView
				.findViewById(R.id.home_list_row_progressBar);

		ImageViewAware imageViewAware = new ImageViewAware(iv, false);

		// the page position is kept as the view id for the click listener
		convertView.setId(position);

		// Each page gets its own listener bound to its own progress bar.
		app.imageLoader.displayImage(images.get(position).getImagePath(),
				imageViewAware, app.getImageOptions(),
				new PagerImageListener(progressBar));
		convertView.setOnClickListener(new HomeListClickListener(this));

		((ViewPager) view).addView(convertView, 0);

		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null stores no adapter state with the pager's saved state.
		return null;
	}

	/**
	 * Kept by reference; the click listener also indexes into it using the page position taken
	 * from the view id.
	 */
	public void setValues(ArrayList<CategoryItem> images) {
		this.images = images;
	}
}
