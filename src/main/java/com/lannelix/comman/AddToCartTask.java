/*
 * Shows a wait dialog that cannot be cancelled, then sends the product id, quantity and chosen
 * options through AddToCartRequest off the UI thread. Afterwards it closes the dialog and toasts
 * whatever message the request reports, for success and failure alike; the returned flag is never
 * inspected.
 */
package com.lannelix.comman;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.model.ProductOption;
import com.lannelix.service.AddToCartRequest;

import java.util.ArrayList;

/**
 * Adds a product with its chosen options to the stored customer's cart and shows the server's
 * message.
 */
public class AddToCartTask extends AsyncTask<Void, Void, Integer> {

	private Context context;
	private String productId;
	private int qty;
	private ArrayList<ProductOption> options;
	private AddToCartRequest webService;
	private ProgressDialog progressDialog = null;

	public AddToCartTask(Context context, String productId, int qty, ArrayList<ProductOption> options) {
		this.context = context;
		this.productId = productId;
		this.qty = qty;
		this.options = options;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cancelable is false, so Back cannot dismiss the dialog and the user waits for the
		// result. The context must be able to show a dialog, such as an activity.
		progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.tag_pleaseWait), true, false);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		webService = new AddToCartRequest(context);
		return webService.executeWebservice(productId, qty, options);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The same toast covers every outcome, so the server's message is the only indication of
		// success or failure.
		Toast.makeText(context, webService.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
