/*
 * Moves one cart item to the wishlist. The product id is read from adapter.items when the task is
 * built, WishListAdder is called with it on a worker thread, and onPostExecute toasts the service
 * message. On result 1 it starts CartRemoveTask with the item id at the same position, so the item
 * leaves the cart only after the wishlist call reported success.
 */
package com.lannelix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.service.WishListAdder;

public class MoveToWishlistTask extends AsyncTask<Void, Void, Integer> {
    final CartListAdapter adapter;
    private Context context;
    private WishListAdder webService;
    
    private String productId;

	private int position;
    
    private ProgressDialog progressDialog = null;
    
    public MoveToWishlistTask(CartListAdapter adapter, Context context, int position) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
        // Read on the UI thread at construction, so the worker thread does not touch
        // adapter.items.
        productId = adapter.items.get(position).getProductId();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(this.context, null, this.context.getResources().getString(R.string.tag_pleaseWait), true, true);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        webService = new WishListAdder(this.context);
        return webService.executeWebservice(productId);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The dialog can be cancelled by the back key and has no cancel listener, so it may
        // already be gone while the task still finishes; the isShowing check covers that case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        
        if(result==1) {
            Toast.makeText(context, webService.getMessage(), Toast.LENGTH_SHORT).show();
            new CartRemoveTask(context, adapter.items.get(position).getItemId(),position).execute();

        } else {
            Toast.makeText(context, webService.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
