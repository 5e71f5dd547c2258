/*
 * Adds one product, with a quantity and its chosen options, to the cart. onPreExecute puts a
 * progress dialog on the ProductInfoFragment and doInBackground sends the request. onPostExecute
 * then either toasts the server message and starts DeleteWishlistItemTask for the same product id,
 * or closes the dialog. On success the dialog is left open here, still held in the fragment's
 * progressDialog field.
 */
package com.lannelix.fragment;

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
 * Sends the chosen options through AddToCartRequest in the background and shows a progress dialog
 * meanwhile.
 */
public class ProductAddToCartTask extends AsyncTask<Void, Void, Integer>{
	final ProductInfoFragment fragment;
	private Context context;
	private  String productId;
	private KetanApplication application;
	private int quantity;
	/**
	 * Stored as given and handed to the request unchanged.
	 */
	ArrayList<ProductOption> items;
	/**
	 * Created in doInBackground and read in onPostExecute for the success message.
	 */
	private AddToCartRequest webService;
	
		
	public ProductAddToCartTask(final ProductInfoFragment fragment, Context context, String productId, int quantity, ArrayList<ProductOption> items) {
		this.fragment = fragment;
		this.context=context;
		this.productId=productId;
		// The cast requires the application object to be a KetanApplication; any other type throws
		// ClassCastException during construction.
		application=(KetanApplication)this.context.getApplicationContext();
		this.quantity=quantity;
		this.items=items;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		
		webService = new AddToCartRequest(context);
		// A result of 1 means success. Any other value is treated as failure.
		return webService.executeWebservice(productId,quantity,items);
	}
   
	 @Override
	 protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if(result==1){
			// on success reload the product info; that task takes over the progress dialog
			Toast.makeText(context, webService.getMessage(), Toast.LENGTH_SHORT).show();
			// Started from onPostExecute, which runs on the UI thread, where AsyncTask expects
			// execute to be called.
			new DeleteWishlistItemTask(fragment,context,productId).execute();
		}else{
			// On failure the dialog is closed here, since no follow-up task will do it.
			if (fragment.progressDialog!=null && fragment.progressDialog.isShowing())
				fragment.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog can be cancelled with the back key but not by an outside touch. Cancelling
		// goes to ProgressCancelListener.
		fragment.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.tag_pleaseWait), true, true);
	    // Removes the dimming behind the dialog.
	    fragment.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    fragment.progressDialog.setCanceledOnTouchOutside(false);
	    fragment.progressDialog.setOnCancelListener( new ProgressCancelListener(this));
	}
}
