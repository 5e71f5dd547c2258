/*
 * Lists a fixed set of policy pages. Each title view carries its matching slug as a tag, and a tap
 * on it goes through PolicyClickListener, which opens CMSActivity with that slug.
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

public class PoliciesAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	/**
	 * titles and slugs are parallel arrays: index i in both must describe the same page, and slugs
	 * must be at least as long as titles, because getCount uses titles.length.
	 */
	private String[] titles = { "Help & Faqs", "Customer service", "Toys demo", "Terms & Conditions", "Privacy Policy" };
	private String[] slugs = { "help-faqs", "customer-service", "toys-demo", "terms-and-conditions", "privacy-policy" };

	public PoliciesAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (KetanApplication) context.getApplicationContext();

	}

	@Override
	public int getCount() {
		return titles.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.policies_list_row, null);

		TextView tv_policiesName = (TextView) vi.findViewById(R.id.policies_list_row_tv_policiesName);

		tv_policiesName.setText(titles[position]);
		tv_policiesName.setTag(slugs[position]);

		// The listener sits on the title TextView rather than the whole row, so only taps landing
		// on that view open a page.
		tv_policiesName.setOnClickListener(new PolicyClickListener(this));

		return vi;
	}
}
