/*
 * Builds one radio row per CodedPriceOption. Each row shows the option's title and a price
 * labelled "Fixed" or "Free", followed by the currency string and the formatted amount. A tap on a
 * row goes through ShippingClickListener, which passes the row's position to
 * PlaceOrderActivity.setSelectedShipping. Selection is shown only from each option's isSelected
 * flag.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CodedPriceOption;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows shipping options as radio rows with a price. setValues must be called before getCount,
 * because shippingMethods starts out null.
 */
public class ShippingAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	private DecimalFormat priceFormat;

	private ArrayList<CodedPriceOption> shippingMethods;
	private Boolean enabled = true;

	public ShippingAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (KetanApplication) context.getApplicationContext();
		// Gives two decimals with thousands grouping, so "49.5" becomes "49.50".
		priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
	}

	@Override
	public int getCount() {
		return shippingMethods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the CodedPriceOption.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused.
		View vi = inflater.inflate(R.layout.shipping_methed_llist_row, null);

		TextView tv_title = (TextView) vi.findViewById(R.id.shipping_methed_row_title);
		TextView tv_price = (TextView) vi.findViewById(R.id.shipping_methed_row_price);
		RadioButton rb_selected = (RadioButton) vi.findViewById(R.id.shipping_methed_row_radioButton);
		
		String type="Fixed";
		// The price must be a number, since parseDouble throws on "null". A price of 0 is labelled
		// "Free" and shows "Free " + currency + "0.00"; any other price is "Fixed".
		if(Double.parseDouble(shippingMethods.get(position).getPrice())==0)
			type="Free";

		// The radio ignores taps so they reach the row's listener. Only the selected option's
		// radio is enabled and checked.
		rb_selected.setClickable(false);
		if (shippingMethods.get(position).isSelected()) {
			rb_selected.setEnabled(true);
			rb_selected.setChecked(true);
		} else {
			rb_selected.setEnabled(false);
			rb_selected.setChecked(false);
		}

		tv_title.setText(shippingMethods.get(position).getTitle());
		// A price of "49.5" renders as "Fixed " plus the currency string plus "49.50".
		tv_price.setText(type+" "+context.getResources().getString(R.string.app_payment)+priceFormat.format(Double.valueOf(shippingMethods.get(position).getPrice())));

		// The row id carries the position, which ShippingClickListener reads back with getId.
		vi.setId(position);
		vi.setOnClickListener(new ShippingClickListener(this));
		return vi;
	}

	public void setValues(ArrayList<CodedPriceOption> shippingList) {
		shippingMethods = shippingList;
	}

}
