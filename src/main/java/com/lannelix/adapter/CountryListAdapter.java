/*
 * Adapts a list of LabelValue entries into rows that each show only the entry's label. getItem and
 * getItemId both return the position itself rather than the entry, so callers must look the entry
 * up by index in their own copy of the list.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.LabelValue;

import java.util.ArrayList;

/**
 * Lists country labels. setValues must be called before the list is shown, because getCount reads
 * the list with no null check.
 */
public class CountryListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	private ArrayList<LabelValue> countries;

	public CountryListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.app = (KetanApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return countries.size();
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

		// A fresh row is inflated on every call and convertView is never reused, so each row
		// starts from the layout's defaults.
		View row = inflater.inflate(R.layout.countries_list_row, null);

		TextView tv=(TextView) row.findViewById(R.id.country_list_tv_countryName);
		tv.setText(countries.get(position).getLabel());
		return row;
	}

	/**
	 * The list is kept by reference, not copied, so getCount and getView read the caller's list
	 * directly.
	 */
	public void setValues(ArrayList<LabelValue> countries) {
		this.countries=countries;
	}
}
