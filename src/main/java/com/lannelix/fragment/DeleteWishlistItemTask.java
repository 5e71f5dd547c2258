/*
 * Deletes a ProductInfoFragment's wishlist entry on a background thread. onPreExecute leaves a
 * dialog that is already showing in place, and otherwise stores a new cancelable one in the
 * fragment. onPostExecute dismisses whatever dialog the fragment holds at that point. The
 * service's result code is not read back.
 */
package com.lannelix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.service.DeleteWishListService;

/**
 * Runs the wish-list delete service for fragment.wishlistId and shares the fragment's progress
 * dialog rather than owning one.
 */
public class DeleteWishlistItemTask extends AsyncTask<Void,Void,Integer>{

	 final ProductInfoFragment fragment;
	private Context context;
	private String productId;
	 private DeleteWishListService service;
	public DeleteWishlistItemTask(ProductInfoFragment fragment, Context context,String productId) {
		this.fragment=fragment;
		this.context=context;
		this.productId=productId;
	}
	/**
	 * The stored productId is not sent; only fragment.wishlistId goes to the service.
	 */
	@Override
	protected Integer doInBackground(Void... params) {
		service=new DeleteWishListService(context);
		// wishlistId is read when the background work runs, so the fragment must set it before
		// execute.
		return	service.executeWebservice(fragment.wishlistId);
	}
	

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Only the dialog is handled here; the result does not change anything in the fragment.
		if(fragment.progressDialog!=null&&fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();

	}

	/**
	 * Precondition: fragment.progressDialog must be non-null here, since it is dereferenced
	 * unchecked.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!fragment.progressDialog.isShowing())
		{
			// Cancelable, so Back can close it, while setCanceledOnTouchOutside(false) below keeps
			// outside touches from closing it.
			fragment.progressDialog=ProgressDialog.show(context, null, context.getResources().getString(R.string.tag_pleaseWait), true, true);
			fragment.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			fragment.progressDialog.setCanceledOnTouchOutside(false);
		}
	}
}
