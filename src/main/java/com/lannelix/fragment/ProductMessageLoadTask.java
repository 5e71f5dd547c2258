/*
 * Runs a ZipcodeService web call for a product on a background thread and shows the returned
 * message in the fragment's check message view. A cancellable progress dialog covers the call, and
 * cancelling it cancels the task, which finishes the activity. When the call returns, result code
 * 2 also shows the message in a dialog. Any other code colours the inline text red when it equals
 * the not-available string, and otherwise uses the textColeor_grea colour.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.ZipcodeService;

public class ProductMessageLoadTask extends AsyncTask<Void, Void, Integer> {
	final ProductInfoFullFragment fragment;
	private ProgressDialog progressDialog = null;
	private String productId;
	private Activity activity;
	private ZipcodeService messageService;

	public ProductMessageLoadTask(ProductInfoFullFragment productInfoFullFragment,Activity activity, String productId) {
		this.fragment = productInfoFullFragment;
		this.activity = activity;
		this.productId = productId;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// The service is kept in a field because onPostExecute reads its message after the call.
		messageService = new ZipcodeService(activity);
		return messageService.executeWebservice(productId);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancelled lookup closes the whole hosting activity, not only the dialog.
		activity.finish();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The message is made visible and set before the result code is checked, so it shows
		// inline for every result.
		fragment.checkMessageView.setVisibility(View.VISIBLE);
		fragment.checkMessageView.setText(messageService.getMessage());
		// The result is unboxed for this comparison. Code 2 sends the message to a dialog, and any
		// other code only picks the text colour.
		if (result != 2) {
			if(messageService.getMessage().equalsIgnoreCase(activity.getResources().getString(R.string.tag_notAvailable)))
				fragment.checkMessageView.setTextColor(Color.RED);
			else
				fragment.checkMessageView.setTextColor(activity.getResources().getColor(R.color.textColeor_grea));
		} else {
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), messageService.getMessage(), activity, false);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, null,"Please wait", true, true);
		// The dialog is cancelable but not by touching outside, so only the back key cancels it
		// and reaches ProductMessageCancelListener.
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ProductMessageCancelListener(this));
	}
}
