/*
 * Builds one text row per product option value for a spinner, showing the title alone or with the
 * price surcharge appended.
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
import com.lannelix.model.ProductOptionValue;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows for a product option spinner. setValues must supply the option values before the spinner
 * reads them.
 */
public class SpinnerOptionAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater inflater;
		private ArrayList<ProductOptionValue> options;
		private KetanApplication app;
		/**
		 * Thousands grouping with exactly two decimals, the same pattern as the offer grid prices.
		 */
		DecimalFormat priceFormat;

		public SpinnerOptionAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			app = (KetanApplication) context.getApplicationContext();
			priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
		}

		@Override
		public int getCount() {

			return options.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the option value.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, ignoring convertView.
			View vi = inflater.inflate(R.layout.spinner_list_row, null);

			final TextView textTv = (TextView) vi
					.findViewById(R.id.country_list_tv_countryName);

			// The price text is parsed as a double. A zero price shows only the title. Otherwise,
			// for example, title Large with price 50 shows "Large  +", then the currency string,
			// then "50.00".
			if(Double.valueOf(options.get(position).getPrice()) == 0.0)
			{
				textTv.setText(options.get(position).getTitle());
			}
			else
			{
				textTv.setText(options.get(position).getTitle()+"  +"+context.getResources().getString(R.string.app_payment)+priceFormat.format(Double.valueOf(options.get(position).getPrice())));
			}	
		
			return vi;
		}

		public void setValues(ArrayList<ProductOptionValue> options) {
			this.options = options;

		}


	}
