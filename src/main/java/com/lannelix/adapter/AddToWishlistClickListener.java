/*
 * Handles a click on a product row's wishlist control. With a stored customer id and a network it
 * starts WishlistTask for the product id in the clicked view's tag. Offline it shows the
 * no-internet dialog instead, and with no login it shows a short "login first" toast. It reads the
 * adapter's app and activity fields.
 */
package com.lannelix.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.WishlistTask;

class AddToWishlistClickListener implements View.OnClickListener {

	final ProductListAdapter adapter;

	AddToWishlistClickListener(final ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = this.adapter.app.getSharedPreferences();
		String logId = sp.getString("customerId", "");
		// A blank or whitespace-only customerId counts as not logged in.
		if (logId.trim().length() > 0) {
			if (AppUtils.isNetworkAvailable(this.adapter.activity)) {
				// The view tag holds the product id set in ProductListAdapter.getView.
				new WishlistTask(this.adapter.activity, v.getTag().toString()).execute();
				return;
			}
			AppUtils.displayDialog(this.adapter.activity.getResources().getString(R.string.app_name),
					this.adapter.activity.getResources().getString(R.string.tag_noInternet), this.adapter.activity, false);
			return;
		}
		// Reached only when no customer id is stored; nothing is sent.
		Toast.makeText(this.adapter.activity, "login first", Toast.LENGTH_SHORT).show();

		return;

	}
}
