/*
 * Fetches order totals for the shipping and payment methods currently selected in
 * PlaceOrderActivity and fills that activity's summary views. doInBackground reads the selection
 * from the activity's lists and calls the service. onPostExecute either advances viewFlipper to
 * the next page and shows the amounts, or shows the service's message. The wait dialog lives in
 * the activity's progressDialog field, so successive checkout steps share one; onPreExecute
 * dereferences it, so it must already be set. Cancelling that dialog cancels this task, and
 * onCancelled then finishes the whole activity.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.CheckoutTotalsService;

import java.text.DecimalFormat;

public class CheckoutTotalsTask extends AsyncTask<Void, Void, Integer> {

	final PlaceOrderActivity orderActivity;
	private Activity activity;
	private CheckoutTotalsService orderService;
	boolean busy = false;

	public CheckoutTotalsTask(PlaceOrderActivity orderActivity, Activity activity) {
		this.orderActivity = orderActivity;
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Keeps the value of the last selected payment method. For example, with entries 0 and 2
		// both selected, entry 2's value is sent; with none selected, the code is "".
		String paymentCode = "";
		for (int pos = 0; pos < orderActivity.paymentMethods.size(); pos++) {
			paymentCode = (orderActivity.paymentMethods.get(pos).isSelected())
					? orderActivity.paymentMethods
					.get(pos).getValue() : paymentCode;
		}
		String shippingCode = "";
		// Same scan for shipping, except that it takes getCode rather than getValue.
		for (int pos = 0; pos < orderActivity.shippingMethods.size(); pos++) {
			shippingCode = (orderActivity.shippingMethods.get(pos).isSelected())
					? orderActivity.shippingMethods
					.get(pos).getCode() : shippingCode;
		}
		orderService = new CheckoutTotalsService(activity);
		return orderService.executeWebservice(shippingCode, paymentCode);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancelled totals request closes the whole checkout screen, not just the dialog.
		activity.finish();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (orderActivity.progressDialog != null
				&& orderActivity.progressDialog.isShowing()) {
			orderActivity.progressDialog.dismiss();
		}
		if (result == 1) {
			orderActivity.viewFlipper.showNext();

			// set totals from the server response
			DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
			orderActivity.subtotalTextView.setText(activity.getResources()
					.getString(R.string.app_payment)
					+ df.format(Double.valueOf(orderService.getSubTotal())));
			orderActivity.grandTotalTextView.setText(activity.getResources()
					.getString(R.string.app_payment)
					+ df.format(Double.valueOf(orderService.getGrandTotal())));
			orderActivity.shippingTotalTextView.setText(activity.getResources()
					.getString(R.string.app_payment)
					+ df.format(Double.valueOf(orderService.getShippingAmount())));
			orderActivity.shippingDescriptionTextView
					.setText(orderService.getShippingDescription());

			// Any nonzero discount, including a negative one, puts the coupon area in its applied
			// state: the code fills the edit box, and the button's text and tag both become
			// "Cancel".
			if (Double.valueOf(orderService.getDiscountAmount()) != 0) {
				orderActivity.discountLayout.setVisibility(View.VISIBLE);
				orderActivity.discountDescriptionLayout
						.setVisibility(View.VISIBLE);
				orderActivity.discountTextView.setText(activity.getResources()
						.getString(R.string.app_payment)
						+ df.format(Double.valueOf(orderService.getDiscountAmount())));
				orderActivity.discountDescriptionTextView
						.setText(orderService.getDiscountDescription());
				orderActivity.couponEditText.setText(orderService
						.getCouponCodeApply());
				orderActivity.couponMessageTextView
						.setText("Success full apply "
								+ orderService.getCouponCodeApply());
				orderActivity.couponMessageTextView.setVisibility(View.VISIBLE);
				orderActivity.couponButton.setText("Cancel");
				orderActivity.couponButton.setTag("Cancel");
			} else {
				// A zero discount resets the coupon area: empty box, message hidden but still
				// taking its space (INVISIBLE), and the button's text and tag back to "Apply".
				orderActivity.couponEditText.setText("");
				orderActivity.couponMessageTextView.setVisibility(View.INVISIBLE);
				orderActivity.couponButton.setText("Apply");
				orderActivity.couponButton.setTag("Apply");
				orderActivity.discountLayout.setVisibility(View.GONE);
				orderActivity.discountDescriptionLayout.setVisibility(View.GONE);
			}

		} else if (result == 0) {
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name), orderService.getMessage(), activity,
					true);
		} else {
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name), orderService.getMessage(), activity,
					true);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A dialog still showing from an earlier step is reused as it is, with its own cancel
		// listener; only a newly created dialog gets a listener tied to this task.
		if (!orderActivity.progressDialog.isShowing()) {
			orderActivity.progressDialog = ProgressDialog.show(activity, null,
					activity.getResources().getString(R.string.tag_pleaseWait),
					true, true);
			orderActivity.progressDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			orderActivity.progressDialog.setCanceledOnTouchOutside(false);
			orderActivity.progressDialog
					.setOnCancelListener(new CheckoutTotalsCancelListener(this));
		}
	}

}
