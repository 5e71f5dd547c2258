/*
 * Deletes one cart item through a web service call off the main thread, then updates the cart
 * screen. onPreExecute shows a progress dialog, doInBackground runs the call on a fresh
 * CartItemDeleter, and onPostExecute dismisses the dialog and acts on the returned code. The
 * webService field is set in the background step and read afterwards for its message, so
 * onPostExecute relies on doInBackground having run first.
 */
package com.lannelix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.CartlistActivity;
import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.CartItemDeleter;

public class CartRemoveTask extends AsyncTask<Void, Void, Integer> {

	private String url;
	private Context context;
	private KetanApplication app;
	private CartItemDeleter webService;
	private ProgressDialog progressDialog = null;
	private int position;
	public CartRemoveTask(Context context, String url, int position) {
		this.context = context;
		this.url = url;
		app = (KetanApplication) context.getApplicationContext();
		this.position = position;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		webService =new CartItemDeleter(context);
		return webService.executeWebservice(url);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A code of 1 removes the row at position and refreshes the total, which needs the context
		// to be a CartlistActivity; any other code shows the service's message in a dialog
		// instead.
		if (result == 1) {
			((CartlistActivity) context).removeItem(position);
			((CartlistActivity) context).getGrandTotal();
		} else {
			AppUtils.displayDialog(context.getResources().getString(R.string.app_name), webService.getMessage(), context,
					false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(context, null, context
				.getResources().getString(R.string.tag_pleaseWait), true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
	}
}
