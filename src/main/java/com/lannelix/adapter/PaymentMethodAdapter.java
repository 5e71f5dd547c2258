/*
 * Builds one radio row per SelectableOption, reusing the shipping row layout with its price
 * hidden. A tap on a row is turned into a PlaceOrderActivity.setSelectedPayment call with that
 * row's position. The radio state is read from the model on every getView, so a change shows only
 * once the options are updated and the list is redrawn.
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
import com.lannelix.model.SelectableOption;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows payment options as radio rows built from the shipping row layout. setValues must be called
 * before the list asks for getCount, because paymentMethods starts out null.
 */
public class PaymentMethodAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	private DecimalFormat priceFormat;

	private ArrayList<SelectableOption> paymentMethods;
	private Boolean enabled = true;

	public PaymentMethodAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (KetanApplication) context.getApplicationContext();
		// The pattern groups thousands and keeps two decimals, so 1234.5 becomes "1,234.50" in a
		// comma-grouping locale.
		priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
	}

	@Override
	public int getCount() {
		return paymentMethods.size();
	}

	/**
	 * Returns the position itself, not the SelectableOption at that position.
	 */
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
		// A fresh row is inflated on every call and convertView is never reused.
		View vi = inflater.inflate(R.layout.shipping_methed_llist_row, null);

		TextView tv_title = (TextView) vi.findViewById(R.id.shipping_methed_row_title);
		TextView tv_price = (TextView) vi.findViewById(R.id.shipping_methed_row_price);
		RadioButton rb_selected = (RadioButton) vi.findViewById(R.id.shipping_methed_row_radioButton);

		tv_price.setVisibility(View.GONE);

		// The radio ignores taps so that they reach the row's click listener. Only the selected
		// option's radio is enabled and checked.
		rb_selected.setClickable(false);
		if (paymentMethods.get(position).isSelected()) {
			rb_selected.setEnabled(true);
			rb_selected.setChecked(true);
		} else {
			rb_selected.setEnabled(false);
			rb_selected.setChecked(false);
		}

		tv_title.setText(paymentMethods.get(position).getLabel());

		// The row id carries the position, which PaymentOptionClickListener reads back with getId.
		vi.setId(position);
		vi.setOnClickListener(new PaymentOptionClickListener(this));
		return vi;
	}

	public void setValues(ArrayList<SelectableOption> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

}
