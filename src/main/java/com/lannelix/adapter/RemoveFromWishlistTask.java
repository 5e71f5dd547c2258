/*
 * Deletes one wishlist entry through DeleteWishListService on a worker thread while a progress
 * dialog is shown. On result 1, the entry at position is removed from adapter.items and the
 * adapter is refreshed. Then, whatever the result, an empty list switches the screen to a message
 * and hides the grid, list and image views.
 */
package com.lannelix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.service.DeleteWishListService;

public class RemoveFromWishlistTask extends AsyncTask<Void, Void, Integer> {

	/** The owning wishlist adapter. */
	final WishlistAdapter adapter;

	/** The context. */
	private Context context;

	/** The web service. */
	private DeleteWishListService webService;

	/** The product id. */
	private String productId;

	private int position;
	
	private ProgressDialog progressDialog = null;
	
	public RemoveFromWishlistTask(WishlistAdapter adapter, Context context, String productId, int position) {
		this.adapter = adapter;
		this.context = context;
		// Sent as is to DeleteWishListService; AddToCartTask passes the entry's unitBuy here.
		this.productId = productId;
		this.position = position;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = ProgressDialog.show(this.context, null,
				this.context.getResources().getString(R.string.tag_pleaseWait),
				true, true);
		progressDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected Integer doInBackground(Void... params) {

		webService = new DeleteWishListService(this.context);

		return webService.executeWebservice(productId);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Entries after the removed one shift down by one; removing index 1 of three moves the old
		// index 2 to index 1.
		if(result==1){
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
		}
		
		// Runs even when the delete did not succeed, so a list that was already empty also shows
		// the message.
		if(adapter.items.size()==0){
			adapter.titleView.setVisibility(View.VISIBLE);
			adapter.titleView.setText("You have no items in your wishlist.");
			adapter.gridView.setVisibility(View.GONE);
			adapter.listView.setVisibility(View.GONE);
			adapter.imageView.setVisibility(View.GONE);
		}
		
	}
}
