/*
 * Builds one row per customer address, showing street, city, country label and postcode, phone,
 * and an optional fax, company and region. Each row's edit, delete and use buttons carry the row
 * position as their view id and get listeners built with this adapter. Country ids are turned into
 * labels by a linear search of the country list supplied with the addresses.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CustomerAddress;
import com.lannelix.model.LabelValue;

import java.util.ArrayList;

/**
 * Lists customer addresses. setValues must supply both lists before the adapter is attached, since
 * getCount and getView read them directly.
 */
public class AddressBookAdapter extends BaseAdapter {

		Context context;
		private LayoutInflater inflater;
		private ArrayList<CustomerAddress> addresses;
		private ArrayList<LabelValue> countries;
		private KetanApplication app;
		/**
		 * When true, rows show the use button; when false, the button keeps whatever visibility
		 * the row layout gives it.
		 */
		private boolean showUseButton;
	
		public AddressBookAdapter(Context context,boolean showUseButton) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			app = (KetanApplication) context.getApplicationContext();

			this.showUseButton =showUseButton;
			
		}

		/**
		 * Scans the whole list and keeps the label of the last value that matches
		 * case-insensitively, so with duplicates the later entry wins. With no match it returns
		 * null, which then prints as the text null in the country line.
		 */
		private String findCountryLabel(String value) {
			String label = null;
			for (int i = 0; i < countries.size(); i++) {
				label = (countries.get(i).getValue().equalsIgnoreCase(value)) ? countries
						.get(i).getLabel() : label;
			}
			return label;

		}

		@Override
		public int getCount() {

			return addresses.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself rather than the address object.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A fresh row is inflated on every call; convertView is not reused.
			View vi = inflater.inflate(R.layout.address_book_row, null);

			TextView streetAddressTv = (TextView) vi
					.findViewById(R.id.address_book_row_tv_streetAddrees);
			TextView cityTv = (TextView) vi.findViewById(R.id.address_book_row_tv_city);
			TextView companyTv = (TextView) vi
					.findViewById(R.id.address_book_row_tv_company);
			TextView regionTV = (TextView) vi.findViewById(R.id.address_book_row_tv_region);
			TextView countryTv = (TextView) vi.findViewById(R.id.address_book_row_tv_country);
			TextView mobileNoTv = (TextView) vi.findViewById(R.id.address_book_row_tv_mobileNo);
			TextView faxNoTv = (TextView) vi.findViewById(R.id.address_book_row_tv_faxNo);
			TextView billingTv = (TextView) vi.findViewById(R.id.address_book_row_tv_billing);
			TextView shippingTv = (TextView) vi.findViewById(R.id.address_book_row_tv_shipping);
			
			Button editBtn = (Button) vi.findViewById(R.id.address_book_row_btn_edit);
			Button deleteBtn = (Button) vi.findViewById(R.id.address_book_row_btn_delete);
			Button useThisBtn = (Button) vi
					.findViewById(R.id.address_book_row_btn_usedThisOne);

			// The position is stored as each button's id, replacing its layout id, so the row can
			// be read back from the clicked view's id.
			editBtn.setId(position);
			deleteBtn.setId(position);
			useThisBtn.setId(position);
			
			if(showUseButton)
				useThisBtn.setVisibility(View.VISIBLE);

			streetAddressTv.setText(addresses.get(position).getStreet());

			cityTv.setText(addresses.get(position).getCity());

			// Country label and postcode are joined with " , ", so a label Germany and postcode
			// 10115 give "Germany , 10115".
			countryTv.setText(findCountryLabel(addresses.get(position).getCountryId())
					+ " , " + addresses.get(position).getPostcode());

			mobileNoTv.setText("Telephone: " + addresses.get(position).getTelephone());

			// Fax, company and region are shown only when non-blank and not the literal text null;
			// otherwise each view is hidden.
			if ((addresses.get(position).getFax().trim().length() > 0)
					&& (!addresses.get(position).getFax().equalsIgnoreCase("null"))) {
				faxNoTv.setText("Fax: " + addresses.get(position).getFax());
				faxNoTv.setVisibility(View.VISIBLE);
			} else {
				faxNoTv.setVisibility(View.GONE);
			}

			if ((addresses.get(position).getCompany().trim().length() > 0)
					&& (!addresses.get(position).getCompany().equalsIgnoreCase("null"))) {
				companyTv.setText(addresses.get(position).getCompany());
				companyTv.setVisibility(View.VISIBLE);
			} else {
				companyTv.setVisibility(View.GONE);
			}

			if ((addresses.get(position).getRegion().trim().length() > 0)
					&& (!addresses.get(position).getRegion().equalsIgnoreCase("null"))) {
				regionTV.setText(addresses.get(position).getRegion());
				regionTV.setVisibility(View.VISIBLE);
			} else {
				regionTV.setVisibility(View.GONE);
			}

			// An address marked Yes as default billing or default shipping hides its delete
			// button.
			if (addresses.get(position).getDefaultBilling().equalsIgnoreCase("Yes")
					|| (addresses.get(position).getDefaultShipping()
							.equalsIgnoreCase("Yes")))
				deleteBtn.setVisibility(View.GONE);
			else
				deleteBtn.setVisibility(View.VISIBLE);

			if (addresses.get(position).getDefaultBilling().equalsIgnoreCase("Yes")) {
				billingTv.setText("Billing");
				billingTv.setVisibility(View.VISIBLE);
			} else {
				billingTv.setVisibility(View.GONE);
			}

			if (addresses.get(position).getDefaultShipping().equalsIgnoreCase("Yes")) {
				shippingTv.setText("Shipping");
				shippingTv.setVisibility(View.VISIBLE);
			} else {
				shippingTv.setVisibility(View.GONE);
			}

			// New listener objects are created for every row, each given this adapter.
			editBtn.setOnClickListener(new AddressEditClickListener(this));
			deleteBtn.setOnClickListener(new DeleteAddressClickListener(this));
			
			useThisBtn.setOnClickListener(new UseAddressClickListener(this));
			return vi;
		}

		/**
		 * Stores the given lists themselves, not copies.
		 */
		public void setValues(ArrayList<CustomerAddress> addresses,
				ArrayList<LabelValue> countries) {

			this.addresses = addresses;
			this.countries = countries;
		}
	}
