/*
 * Handles the wishlist button on one product page. When the shared preferences hold a non-blank
 * customerId and the network is up, it starts a WishlistTask for the product at this page's
 * position. Offline it shows the no-internet dialog. If the customerId is missing or blank, it
 * shows the msg_loginVelid toast instead.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.WishlistTask;

class WishlistClickListener
        implements View.OnClickListener {
    final ProductPagerAdapter adapter;
    /**
     * The position is fixed when the listener is built, and the product is looked up at click
     * time, so after a setData call the same index may point to a different product.
     */
    private final int position;

    WishlistClickListener(ProductPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.app.getSharedPreferences().getString("customerId",
                "").trim().length() > 0) {
            if (AppUtils.isNetworkAvailable(adapter.activity)) {
                new WishlistTask(adapter.activity, adapter.products.get(position)
                        .getId()).execute();
            } else {
                AppUtils.displayDialog(adapter.activity.getResources().getString(R.string.app_name),adapter.activity.getResources().getString(R.string.tag_noInternet),adapter.activity , false);
            }
        } else {
            Toast.makeText(adapter.activity,
                    adapter.activity.getResources().getString(R.string.msg_loginVelid),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
