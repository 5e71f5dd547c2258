/*
 * Sends a new quantity for one cart item through CartQuantityUpdater. On result 1 it stores the
 * quantity in the item at itemIndex of CartlistActivity.items and recomputes the grand total. On
 * failure it shows the message, rebinds the adapter to the unchanged items and recomputes the
 * total. showProgress switches both the progress dialog and the success Toast on or off.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.CartQuantityUpdater;

public class UpdateCartItemTask extends AsyncTask<Void, Void, Integer> {

    final CartlistActivity cartActivity;
    /**
     * The local item is found by this index, not by itemId, so it must still point at that item
     * when onPostExecute runs.
     */
    int itemIndex;
    private CartQuantityUpdater updateService;
    private ProgressDialog progressDialog = null;
    private Activity activity;
    private String itemId, quantity;
    private boolean showProgress;

    public UpdateCartItemTask(CartlistActivity cartActivity, Activity activity, String itemId, String quantity, boolean showProgress, int itemIndex) {
        this.cartActivity = cartActivity;
        this.activity = activity;
        this.itemId = itemId;
        this.quantity = quantity;
        this.showProgress = showProgress;
        this.itemIndex = itemIndex;
    }


    @Override
    protected Integer doInBackground(Void... params) {
        updateService = new CartQuantityUpdater(this.activity);
        return updateService.executeWebservice(itemId, quantity);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (showProgress) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

        if (result == 1) {
            // The local copy changes only after the server has accepted the new quantity.
            cartActivity.items.get(itemIndex).setByUnit(quantity);
            cartActivity.getGrandTotal();
            if (showProgress)
                Toast.makeText(activity, updateService.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),
                    updateService.getMessage(),
                    activity, false);
            // Rebinding redraws the rows from items, which still hold the previous quantity.
            cartActivity.adapter.setValues(cartActivity.items);
            cartActivity.adapter.notifyDataSetChanged();
            cartActivity.getGrandTotal();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = ProgressDialog.show(activity, null, "Please wait", true, true);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }
}
