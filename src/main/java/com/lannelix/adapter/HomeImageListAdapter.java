/*
 * Feeds a list of CategoryItem entries to a list view, loading each entry's image path into a row
 * through the application's image loader. Each getView call inflates a fresh row, wraps its
 * ImageView and hands the load a HomeImageOnlyListener tied to that row's progress bar. getItem
 * and getItemId return the position, not the entry.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CategoryItem;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * Image-only variant of the home list. It uses the same row layout, but only the image is loaded
 * and the title is left as inflated. setValues must be called before getCount is.
 */
public class HomeImageListAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	private ArrayList<CategoryItem> images;
	
	public HomeImageListAdapter(Context context) {
		this.context=context;
		this.inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.app=(KetanApplication) context.getApplicationContext();
	}
	
	@Override
	public int getCount() {
		return images.size();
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
		
		ProgressBar progressBar=(ProgressBar) row.findViewById(R.id.home_list_row_progressBar);
		ImageViewAware imageViewAware = new ImageViewAware(iv, false);

		// Only getImagePath is read from each entry; the category text is never set on the row
		// here.
		app.imageLoader.displayImage(images.get(position).getImagePath(),
				imageViewAware,app.getImageOptions(),
				new HomeImageOnlyListener(progressBar));
		return row;
	}
	
	/**
	 * Kept by reference, so getCount and getView read the caller's list directly.
	 */
	public void setValues(ArrayList<CategoryItem> images) {
		this.images=images;
	}
}
