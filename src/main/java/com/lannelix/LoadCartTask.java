/*
 * Loads the shopping cart through CartService in the background and shows it in CartlistActivity.
 * On result 1 the activity's items are replaced with the fetched products. A non-empty list is
 * bound to the adapter, the bottom layout is shown and getGrandTotal runs. An empty list hides the
 * list and bottom layout and shows an empty-cart message. Any other result shows the service
 * message and hides the list and bottom layout.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.CartService;

public class LoadCartTask extends AsyncTask<Void, Void, Integer> {

    final CartlistActivity cartActivity;
    private CartService cartService;
    private ProgressDialog progressDialog = null;
    private Activity activity;

    public LoadCartTask(CartlistActivity cartActivity, Activity activity) {
        this.cartActivity = cartActivity;
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        cartService = new CartService(this.activity);
        return cartService.executeWebservice();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result == 1) {

            // items is assigned before the size check, so even an empty result replaces the
            // earlier cart contents.
            cartActivity.items = cartService.getProductList();

            if (cartActivity.items.size() > 0) {

                if (cartActivity.items.size() > 0) {
                    cartActivity.emptyView.setVisibility(View.GONE);
                    cartActivity.adapter.setValues(cartActivity.items);
                    cartActivity.cartListView.setAdapter(cartActivity.adapter);
                    cartActivity.adapter.notifyDataSetChanged();
                    cartActivity.bottomLayout.setVisibility(View.VISIBLE);
                    // This runs only after items and the adapter have been updated.
                    cartActivity.getGrandTotal();
                } else {
                    cartActivity.emptyView.setVisibility(View.VISIBLE);
                    cartActivity.emptyView.setText("Product not found");
                    cartActivity.cartListView.setVisibility(View.GONE);
                    cartActivity.bottomLayout.setVisibility(View.GONE);
                }

            } else {
                cartActivity.bottomLayout.setVisibility(View.GONE);
                cartActivity.cartListView.setVisibility(View.GONE);
                cartActivity.emptyView.setVisibility(View.VISIBLE);
                cartActivity.emptyView.setText("You have no items in your shopping cart.");
            }
        } else {
            AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),
                    cartService.getMessage(), activity, false);
            cartActivity.bottomLayout.setVisibility(View.GONE);
            cartActivity.cartListView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog lives in this task's own field rather than the activity's, so only this task
        // dismisses it.
        progressDialog = ProgressDialog.show(activity, null, "Please wait", true, true);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
