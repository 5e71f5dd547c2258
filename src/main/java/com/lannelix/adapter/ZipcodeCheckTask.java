/*
 * Runs the zip code check for a product page off the UI thread behind a wait dialog, then writes
 * the service's message into the given text view. Back can dismiss the dialog, but no cancel
 * listener is set, so the result still arrives and updates the view.
 */
package com.lannelix.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.ZipcodeService;

/**
 * Runs ZipcodeService for one zip code and shows the message it returns in messageView.
 */
public class ZipcodeCheckTask extends AsyncTask<Void, Void, Integer> {
	private ProgressDialog progressDialog = null;
	final ProductPagerAdapter parent;
	private Activity activity;
	private String zipCode;
	private TextView messageView;
	private ZipcodeService webService;

	public ZipcodeCheckTask(ProductPagerAdapter parent, Activity activity,
			String zipCode, TextView messageView) {
		this.parent = parent;
		this.activity = activity;
		this.zipCode = zipCode;
		this.messageView = messageView;

	}

	@Override
	protected Integer doInBackground(Void... params) {

		// Created on the background thread; onPostExecute reads its message afterwards.
		webService = new ZipcodeService(activity);
		return webService.executeWebservice(zipCode);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// The dialog may already have been dismissed with Back, hence the isShowing check.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			
		}
		// The message view is shown for every result, including a failed one.
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(webService.getMessage());
		// Result 2 also repeats the message in a dialog. Otherwise the colour marks it: red when
		// it matches tag_notAvailable (case ignored), else the normal text colour.
		if (result == 2) {
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name), webService.getMessage(), activity,
					false);
		} else {
			if (webService.getMessage().equalsIgnoreCase(
					activity.getResources().getString(R.string.tag_notAvailable))) {
				messageView.setTextColor(Color.RED);
			} else {
				// Any other message, success or not, gets the normal text colour; only an exact
				// match of tag_notAvailable (case ignored) turns red.
				messageView.setTextColor(activity.getResources().getColor(R.color.textColeor_grea));
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, null, "Please wait",
				true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		progressDialog.setCanceledOnTouchOutside(false);

	}
}
