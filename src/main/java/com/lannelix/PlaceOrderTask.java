/*
 * Submits the order with the selected shipping and payment methods through PlaceOrderRequest in
 * the background. Afterwards it shows the service's message whatever the result. It relies on
 * CheckoutOptionsTask having filled PlaceOrderActivity's method lists, and it shares that
 * activity's progress dialog. Cancelling a dialog it created cancels the task, and onCancelled
 * then finishes the activity.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.PlaceOrderRequest;

public class PlaceOrderTask extends AsyncTask<Void, Void, Integer> 
{
	final PlaceOrderActivity placeOrderActivity;
	private Activity activity;
	private PlaceOrderRequest placeOrderService;
	boolean pending = false;

	public PlaceOrderTask(PlaceOrderActivity placeOrderActivity, Activity activity) 
	{
		this.placeOrderActivity = placeOrderActivity;
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) 
	{
		String paymentMethod = "";
		String shippingMethod = "";

		// The last selected entry wins, and an empty string is sent if nothing is selected. The
		// payment value and the shipping code are what get sent.
		for (int i = 0; i < placeOrderActivity.paymentMethods.size(); i++) 
		{
			if(placeOrderActivity.paymentMethods.get(i).isSelected())
			{
				paymentMethod = placeOrderActivity.paymentMethods.get(i).getValue();
			}
		}

		for (int i = 0; i < placeOrderActivity.shippingMethods.size(); i++) 
		{
			if(placeOrderActivity.shippingMethods.get(i).isSelected())
			{
				shippingMethod = placeOrderActivity.shippingMethods.get(i).getCode();
			}
		}

		placeOrderService = new PlaceOrderRequest(activity);
		return placeOrderService.executeWebservice(shippingMethod, paymentMethod);
	}

	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
		// Runs in place of onPostExecute after cancel().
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
			// Every result code gives the same dialog with the final flag set to true; only the
			// service's message differs.
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), placeOrderService.getMessage(), activity, true);
		}
		else if (result == 0)
		{
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), placeOrderService.getMessage(), activity, true);
		}
		else
		{
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), placeOrderService.getMessage(), activity, true);
		}
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		// progressDialog must already be non-null. A dialog that is already showing is reused, and
		// no second one is opened.
		if(!placeOrderActivity.progressDialog.isShowing())
		{
			placeOrderActivity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
			placeOrderActivity.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			placeOrderActivity.progressDialog.setCanceledOnTouchOutside(false);
			placeOrderActivity.progressDialog.setOnCancelListener(new PlaceOrderCancelListener(this));
		}
	}
}
