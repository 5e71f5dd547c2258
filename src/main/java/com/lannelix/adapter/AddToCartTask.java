/*
 * Runs one add-to-cart web request for a wishlist entry off the main thread while a progress
 * dialog is shown. onPreExecute stores the dialog in the adapter's shared progressDialog field.
 * doInBackground builds AddToCartRequest and returns its result code. onPostExecute dismisses the
 * dialog and toasts the service message. When the code is 1, it chains a RemoveFromWishlistTask
 * for the same position, so a product that reached the cart then leaves the wishlist.
 */
package com.lannelix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.ProductOption;
import com.lannelix.service.AddToCartRequest;

import java.util.ArrayList;

/**
 * AsyncTask to perform fetching AddToCartRequest.
 */
public class AddToCartTask extends AsyncTask<Void, Void, Integer> {

	/** The owning wishlist adapter. */
	final WishlistAdapter adapter;

	/** The context. */
	private Context context;

	/** The web service. */
	private AddToCartRequest webService;

	/** The app. */
	private KetanApplication app;

	/** The product id. */
	private String productId;

	/** The action. */
	private int action;

	/** The result. */
	ArrayList<ProductOption> results;
	
	/**
	 * Passed on success to RemoveFromWishlistTask as the id that its delete service sends.
	 */
	private String unitBuy;
	/**
	 * Index into adapter.items; on success RemoveFromWishlistTask removes the entry at this index.
	 */
	private int position;

	/**
	 * Instantiates a new adds the to cart async task.
	 * 
	 * @param context
	 *            the context
	 * @param productId
	 *            the productId
	 * @param action
	 *            the action
	 */


	public AddToCartTask(WishlistAdapter adapter, Context context, String productId, int action, ArrayList<ProductOption> results, String unitBuy, int position) {
		this.adapter = adapter;
		this.context = context;
		this.productId = productId;
		this.app = (KetanApplication) this.context.getApplicationContext();
		this.action = action;
		this.unitBuy = unitBuy;
		this.results=results;
		this.position = position;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog is cancelable, so the back key cancels it; touches outside are turned off
		// below, and the cancel listener then cancels this task.
		adapter.progressDialog = ProgressDialog.show(this.context, null,
				this.context.getResources().getString(R.string.tag_pleaseWait),
				true, true);
		adapter.progressDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		adapter.progressDialog.setCanceledOnTouchOutside(false);
		adapter.progressDialog
				.setOnCancelListener(new CancelTaskListener(this));
	}

	@Override
	protected Integer doInBackground(Void... params) {

		// Created on the worker thread and read again in onPostExecute for the message, which
		// AsyncTask runs only after this method has returned.
		webService = new AddToCartRequest(this.context);

		return webService.executeWebservice(productId, action,results);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
		// 1 is the success code; any other code only shows the message and leaves the wishlist as
		// it is.
		if(result==1){
			Toast.makeText(context, webService.getMessage(), Toast.LENGTH_SHORT).show();
			new RemoveFromWishlistTask(adapter, context, unitBuy, position).execute();

		}else{
			Toast.makeText(context, webService.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}

} // END AddToCartTask
