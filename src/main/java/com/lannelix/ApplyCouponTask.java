/*
 * Sends the entered coupon code, with the currently selected shipping and payment methods, to
 * CouponApplier in the background and refreshes the order totals from its reply. The applying flag
 * is passed unchanged to the service. On success it updates the subtotal, grand total and shipping
 * rows. The coupon button switches between Apply and Cancel depending on whether a non-zero
 * discount came back. It reuses the progress dialog held by PlaceOrderActivity, and cancelling a
 * dialog it created cancels the task and finishes the activity.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.CouponApplier;

import java.text.DecimalFormat;

public class ApplyCouponTask extends AsyncTask<Void, Void, Integer>
{
	final PlaceOrderActivity placeOrderActivity;
	private Activity activity;
	private CouponApplier couponService;
	boolean applying = false;

	public ApplyCouponTask(PlaceOrderActivity placeOrderActivity, Activity activity, boolean applying) 
	{
		this.placeOrderActivity = placeOrderActivity;
		this.activity = activity;
		this.applying = applying;
	}
 
	@Override
	protected Integer doInBackground(Void... params) 
	{
		String paymentMethod = "";
		String shippingMethod = "";

		// If several payment methods are selected the last one wins; if none is selected, an empty
		// string is sent.
		for (int i = 0; i < placeOrderActivity.paymentMethods.size(); i++) 
		{
			if(placeOrderActivity.paymentMethods.get(i).isSelected())
			{
				paymentMethod = placeOrderActivity.paymentMethods.get(i).getValue();
			}
		}

		// For shipping the method's code is sent, whereas for payment above the value is sent.
		for (int i = 0; i < placeOrderActivity.shippingMethods.size(); i++) 
		{
			if(placeOrderActivity.shippingMethods.get(i).isSelected())
			{
				shippingMethod = placeOrderActivity.shippingMethods.get(i).getCode();
			}
		}

		couponService = new CouponApplier(activity);
		return couponService.executeWebservice(shippingMethod, paymentMethod, placeOrderActivity.couponEditText.getText().toString(), applying);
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
			// Groups thousands and keeps two decimals, e.g. 1234.5 is formatted as 1,234.50.
			DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
			// The app_payment string is put in front of every amount. Each amount string must
			// parse as a number, or Double.valueOf throws.
			placeOrderActivity.subtotalTextView.setText(activity.getResources().getString(R.string.app_payment) + formatter.format(Double.valueOf(couponService.getSubTotal())));
			placeOrderActivity.grandTotalTextView.setText(activity.getResources().getString(R.string.app_payment) + formatter.format(Double.valueOf(couponService.getGrandTotal())));
			placeOrderActivity.shippingTotalTextView.setText(activity.getResources().getString(R.string.app_payment) + formatter.format(Double.valueOf(couponService.getShippingAmount())));
			placeOrderActivity.shippingDescriptionTextView.setText(couponService.getShippingDescription());

			// A non-zero discount means a coupon is in effect, so the discount rows appear and the
			// button offers Cancel.
			if(Double.valueOf(couponService.getDiscountAmount()) != 0)
			{
				placeOrderActivity.discountLayout.setVisibility(View.VISIBLE);
				placeOrderActivity.discountDescriptionLayout.setVisibility(View.VISIBLE);
				placeOrderActivity.discountTextView.setText(activity.getResources().getString(R.string.app_payment) + formatter.format(Double.valueOf(couponService.getDiscountAmount())));
				placeOrderActivity.discountDescriptionTextView.setText(couponService.getDiscountDescription());

				placeOrderActivity.couponEditText.setText(couponService.getCouponCodeApply());
				placeOrderActivity.couponMessageTextView.setText("Success full apply " + couponService.getCouponCodeApply());
				placeOrderActivity.couponMessageTextView.setVisibility(View.VISIBLE);
				placeOrderActivity.couponButton.setText("Cancel");
				// The tag is set to the same word as the label, so code that reads the tag sees
				// the button's current action.
				placeOrderActivity.couponButton.setTag("Cancel");
			}
			else
			{
				// A zero discount clears the code, restores the Apply state and hides the discount
				// rows.
				placeOrderActivity.couponEditText.setText("");
				placeOrderActivity.couponMessageTextView.setVisibility(View.INVISIBLE);
				placeOrderActivity.couponButton.setText("Apply");
				placeOrderActivity.couponButton.setTag("Apply");

				placeOrderActivity.discountLayout.setVisibility(View.GONE);
				placeOrderActivity.discountDescriptionLayout.setVisibility(View.GONE);
			}
		}
		else if (result == 0)
		{
			// Code 0 and any other code both show the service's message.
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), couponService.getMessage(), activity, false);
		}
		else
		{
			AppUtils.displayDialog(placeOrderActivity.getResources().getString(R.string.app_name), couponService.getMessage(), activity, false);
		}
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
 
		// progressDialog must already be non-null here. If a dialog is already showing, it is
		// reused and keeps its earlier cancel listener, and no new dialog is created.
		if(!placeOrderActivity.progressDialog.isShowing())
		{
			placeOrderActivity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
			placeOrderActivity.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			placeOrderActivity.progressDialog.setCanceledOnTouchOutside(false);
			placeOrderActivity.progressDialog.setOnCancelListener(new ApplyCouponCancelListener(this));
		}
	}
}
