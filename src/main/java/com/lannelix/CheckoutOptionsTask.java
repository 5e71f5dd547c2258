/*
 * Fetches the available shipping and payment methods through ShippingMethodFetcher. On success it
 * moves the place-order view flipper forward and fills its two lists. The fetched lists are stored
 * on PlaceOrderActivity, where ApplyCouponTask and PlaceOrderTask later look for the selected
 * entries. It shares the activity's progress dialog with the other checkout tasks and finishes the
 * activity when cancelled.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.adapter.PaymentMethodAdapter;
import com.lannelix.adapter.ShippingAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.ShippingMethodFetcher;

public class CheckoutOptionsTask extends AsyncTask<Void, Void, Integer> 
{
	final PlaceOrderActivity placeOrderActivity;
	private Activity activity;
	private ShippingMethodFetcher checkoutService;
	boolean pending = false;

	public CheckoutOptionsTask(PlaceOrderActivity placeOrderActivity, Activity activity) 
	{
		this.placeOrderActivity = placeOrderActivity;
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) 
	{
		checkoutService = new ShippingMethodFetcher(activity);
		return checkoutService.executeWebservice();
	}

	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
		activity.finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Integer result) 
	{
		super.onPostExecute(result);

		if(placeOrderActivity.progressDialog!= null && placeOrderActivity.progressDialog.isShowing())
		{
			placeOrderActivity.progressDialog.dismiss();
		}

		if(result == 1)
		{
			// Moves the flipper to its next child before the lists are filled.
			placeOrderActivity.viewFlipper.showNext();

			// Stored on the activity because the coupon and order tasks scan these lists for the
			// selected entry.
			placeOrderActivity.shippingMethods = checkoutService.getShippingList();
			placeOrderActivity.shippingAdapter = new ShippingAdapter(activity);
			placeOrderActivity.shippingAdapter.setValues(placeOrderActivity.shippingMethods);
			placeOrderActivity.shippingListView.setAdapter(placeOrderActivity.shippingAdapter);

			placeOrderActivity.paymentMethods = checkoutService.getPaymentList();
			placeOrderActivity.paymentAdapter = new PaymentMethodAdapter(activity);
			placeOrderActivity.paymentAdapter.setValues(placeOrderActivity.paymentMethods);
			placeOrderActivity.paymentListView.setAdapter(placeOrderActivity.paymentAdapter);
		}
		else if (result == 0)
		{
			// Both failure codes show the service's message with the final flag set to true,
			// unlike the address and coupon tasks.
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), checkoutService.getMessage(), activity, true);
		}
		else
		{
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), checkoutService.getMessage(), activity, true);
		}
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		// progressDialog must already be non-null. A dialog that is already showing is reused
		// instead of a new one being created.
		if(!placeOrderActivity.progressDialog.isShowing())
		{
			placeOrderActivity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
			placeOrderActivity.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			placeOrderActivity.progressDialog.setCanceledOnTouchOutside(false);
			placeOrderActivity.progressDialog.setOnCancelListener(new CheckoutOptionsCancelListener(this));
		}
	}
}
