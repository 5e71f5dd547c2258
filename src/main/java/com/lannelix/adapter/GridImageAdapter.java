/*
 * Shows a grid in which each cell loads an image from a URI string through the application's
 * shared image loader. getView inflates a cell, wraps its ImageView for the loader and passes a
 * GridImageListener that keeps the cell's progress bar visible only while the load runs. Positions
 * stand in for items, because getItem and getItemId return the index.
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * A grid of images loaded directly from a list of image URI strings. setValues must be called before
 * getCount is.
 */
public class GridImageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	private ArrayList<String> names;

	public GridImageAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.app = (KetanApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return names.size();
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
		View row = inflater.inflate(R.layout.grid_ui, null);

		ImageView iv = (ImageView) row.findViewById(R.id.grid_ui_iv);
		ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.grid_progressBar);
		
		// The false flag tells the loader not to check the view's measured size when choosing the
		// decoded image size.
		ImageViewAware imageViewAware = new ImageViewAware(iv, false);
		
		// Every cell uses the same options object from the application, and a new listener bound
		// to this cell's own progress bar.
		app.imageLoader.displayImage(names.get(position).toString(),
				imageViewAware, app.getImageOptions(),
				new GridImageListener(progressBar));
		
		return row;
	}

	public void setValues(ArrayList<String> names) {
		this.names = names;
	}
}
