/*
 * Turns a list of CategoryItem entries into rows that show the entry's category text above its
 * image. getView inflates a new row each time, makes the title visible, sets its text and starts
 * loading the image path through the application's image loader, with a HomeListImageListener
 * driving the row's progress bar. getItem and getItemId both return the position.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CategoryItem;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * One row per category, with a title and an image. setValues must be called before the list is
 * shown, because getCount reads the list with no null check.
 */
public class HomeListAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	private ArrayList<CategoryItem> categories;
	
	public HomeListAdapter(Context context) {
		this.context=context;
		this.inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.app=(KetanApplication) context.getApplicationContext();
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View row=inflater.inflate(R.layout.home_list_row, null);

		ImageView iv=(ImageView) row.findViewById(R.id.home_list_row_image);
		TextView tv=(TextView) row.findViewById(R.id.home_list_row_title);
		// The row layout is shared with the image-only list and the pager, which never touch the
		// title, so this list sets it visible itself whatever the layout's default is.
		tv.setVisibility(View.VISIBLE);
		
		ProgressBar progressBar=(ProgressBar) row.findViewById(R.id.home_list_row_progressBar);
		ImageViewAware imageViewAware = new ImageViewAware(iv, false);

		// The title text comes from getCategory, the same field the pager's click listener
		// compares against "product" and "category".
		tv.setText(categories.get(position).getCategory());
		app.imageLoader.displayImage(categories.get(position).getImagePath(),
				imageViewAware,app.getImageOptions(),
				new HomeListImageListener(progressBar));
		
		return row;
	}
	/**
	 * Kept by reference, so getCount and getView read the caller's list directly.
	 */
	public void setValues(ArrayList<CategoryItem> categories) {
		this.categories=categories;
	}
}
