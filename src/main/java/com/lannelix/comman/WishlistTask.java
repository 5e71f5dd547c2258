/*
 * Shows a non-cancelable, undimmed progress dialog, calls WishListAdder with the product id on a
 * background thread, then dismisses the dialog and toasts the service's message. The integer
 * result is not inspected, so every outcome ends with the same toast.
 */
package com.lannelix.comman;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.service.WishListAdder;

/**
 * Adds a product to the stored customer's wishlist and shows the server's message.
 */
public class WishlistTask extends AsyncTask<Void, Void, Integer> {

	private Activity activity;
	private String productId;
	/**
	 * Created in doInBackground and read in onPostExecute, which AsyncTask always runs afterwards.
	 */
	private WishListAdder webService;
	private ProgressDialog progressDialog = null;

	public WishlistTask(Activity activity, String productId) {
		this.activity = activity;
		this.productId = productId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Indeterminate and not cancelable, so Back cannot close it while the request runs.
		progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, false);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		webService = new WishListAdder(activity);
		return webService.executeWebservice(productId);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Dismisses only a dialog that is still showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(activity, webService.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
