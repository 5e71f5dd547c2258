/*
 * Loads the customer's saved addresses in the background and shows the default shipping and
 * billing ones on the place-order screen. onPreExecute can open a cancelable progress dialog,
 * which it stores in PlaceOrderActivity.progressDialog, the same field the other checkout tasks
 * use. doInBackground calls GetAddressListService. onPostExecute closes the dialog and then, by
 * result code, renders the addresses, shows the no-address layout or shows the service's message.
 * Cancelling the dialog cancels the task, and onCancelled then finishes the activity.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.comman.AppUtils;
import com.lannelix.model.CustomerAddress;
import com.lannelix.service.GetAddressListService;

import java.util.ArrayList;

public class AddressListTask extends AsyncTask<Void, Void, Integer>
{
	private Activity activity;
	/**
	 * When false, onPreExecute opens no dialog, so onPostExecute only dismisses one that is
	 * already showing on the activity.
	 */
	private boolean showProgress = false;
	final PlaceOrderActivity placeOrderActivity;
	/**
	 * Created in doInBackground and read in onPostExecute; it carries the address list and the
	 * message from the worker thread to the UI thread.
	 */
	private GetAddressListService addressListService;
 
	public AddressListTask(PlaceOrderActivity placeOrderActivity, Activity activity, boolean showProgress) 
	{
		this.placeOrderActivity = placeOrderActivity;
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	protected Integer doInBackground(Void... params) 
	{
		addressListService = new GetAddressListService(activity);
		return addressListService.executeWebservice();
	}

	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
		// Runs instead of onPostExecute after cancel(), so the screen is closed rather than left
		// showing without addresses.
		activity.finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Integer result) 
	{
		super.onPostExecute(result);

		// When showProgress was false the dialog may be null or already closed, hence both checks.
		if(placeOrderActivity.progressDialog!= null && placeOrderActivity.progressDialog.isShowing())
		{
			placeOrderActivity.progressDialog.dismiss();
		}

		// Code 1 is success: a non-empty list is rendered, and an empty one shows the no-address
		// layout.
		if(result == 1)
		{
			if(addressListService.getAddressList().size() > 0)
			{
				showDefaultAddresses(addressListService.getAddressList());
				placeOrderActivity.addressScrollView.setVisibility(View.VISIBLE);
				placeOrderActivity.noAddressLayout.setVisibility(View.GONE);
			}
			else
			{
				placeOrderActivity.addressScrollView.setVisibility(View.GONE);
				placeOrderActivity.noAddressLayout.setVisibility(View.VISIBLE);
			}
 		}
		else if (result == 0)
		{
			// Code 0 is treated like an empty list, not as an error.
			placeOrderActivity.addressScrollView.setVisibility(View.GONE);
			placeOrderActivity.noAddressLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// Any other code shows the service's message in a dialog.
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), addressListService.getMessage(), activity, false);
		}
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		if(showProgress)
		{
			// Stored on the activity so onPostExecute and later tasks can find and dismiss it; the
			// final true makes it cancelable with back.
			placeOrderActivity.progressDialog = ProgressDialog.show(activity, null, "Please wait", true, true);
			placeOrderActivity.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Touching outside does not cancel it; back still does, and that triggers the listener
			// set next.
			placeOrderActivity.progressDialog.setCanceledOnTouchOutside(false);
			placeOrderActivity.progressDialog.setOnCancelListener(new AddressListCancelListener(this));			
		}

	}

	/*
	 * This method shows default billing and shipping addresses on the Place order screen.
	 */
	private void showDefaultAddresses(ArrayList<CustomerAddress> addressList)
	{
		// Index 0 is the fallback when no address is flagged. If several are flagged, the last one
		// wins: billing flags of Yes at 0 and 2 give 2.
		int billingPosition = 0;
		int shippingPosition = 0;
 
		for (int i = 0; i < addressList.size(); i++) 
		{
			// The comparison ignores case, so "yes" and "YES" also count.
			if(addressList.get(i).getDefaultBilling().equalsIgnoreCase("Yes"))
			{
				billingPosition = i;
			}

			if(addressList.get(i).getDefaultShipping().equalsIgnoreCase("Yes"))
			{
				shippingPosition = i;
			}
		}
 
		// Both layouts can show the same entry when one address is the default for both.
		renderAddress(addressList, shippingPosition, placeOrderActivity.shippingAddressLayout);
		renderAddress(addressList, billingPosition, placeOrderActivity.billingAddressLayout);
	}

	private void renderAddress(ArrayList<CustomerAddress> addressList, int position, LinearLayout layout)
	{
		// Clears the previous row so that repeated loads show a single address per layout.
		if(layout.getChildCount() > 0)
		{
			layout.removeAllViews();
		}

		View view = new View(placeOrderActivity);
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.address_book_row, null);

		TextView streetTextView = (TextView)view.findViewById(R.id.address_book_row_tv_streetAddrees);
		TextView cityTextView = (TextView)view.findViewById(R.id.address_book_row_tv_city);
		TextView companyTextView = (TextView)view.findViewById(R.id.address_book_row_tv_company);
		TextView regionTextView = (TextView)view.findViewById(R.id.address_book_row_tv_region);
		TextView countryTextView = (TextView)view.findViewById(R.id.address_book_row_tv_country);
		TextView mobileTextView = (TextView)view.findViewById(R.id.address_book_row_tv_mobileNo);
		TextView faxTextView = (TextView)view.findViewById(R.id.address_book_row_tv_faxNo);
		TextView billingTextView = (TextView)view.findViewById(R.id.address_book_row_tv_billing);
		TextView shippingTextView = (TextView)view.findViewById(R.id.address_book_row_tv_shipping);
		Button editButton =( Button)view.findViewById(R.id.address_book_row_btn_edit);
		Button deleteButton =( Button)view.findViewById(R.id.address_book_row_btn_delete);
		// Edit, delete and both default labels are hidden, so the row shows only address details.
		deleteButton.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
		billingTextView.setVisibility(View.GONE);
		shippingTextView.setVisibility(View.GONE);

		streetTextView.setText(addressList.get(position).getStreet());
		cityTextView.setText(addressList.get(position).getCity());
		// Joins the country id and the postcode, e.g. "AB" and "123" give "AB , 123".
		countryTextView.setText(addressList.get(position).getCountryId() + " , " + addressList.get(position).getPostcode());
		mobileTextView.setText("Telephone: " + addressList.get(position).getTelephone());

		// Fax is shown only if it is non-blank and is not the literal text "null" in any case.
		// Company and region below follow the same rule.
		if(addressList.get(position).getFax().trim().length() > 0 && !addressList.get(position).getFax().equalsIgnoreCase("null"))
		{
			faxTextView.setText("Fax: " + addressList.get(position).getFax());
			faxTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			faxTextView.setVisibility(View.GONE);
		}

		if(addressList.get(position).getCompany().trim().length() > 0 && !addressList.get(position).getCompany().equalsIgnoreCase("null"))
		{
			companyTextView.setText(addressList.get(position).getCompany());
			companyTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			companyTextView.setVisibility(View.GONE);
		}

		if(addressList.get(position).getRegion().trim().length() > 0 && !addressList.get(position).getRegion().equalsIgnoreCase("null"))
		{
			regionTextView.setText(addressList.get(position).getRegion());
			regionTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			regionTextView.setVisibility(View.GONE);
		}

		layout.addView(view);
	}
}
