/*
 * Handles a tap on a wishlist delete icon. With a stored, non-blank customer id and a network
 * connection, it starts RemoveFromWishlistTask with the icon's tag text and id, which
 * WishlistAdapter sets to the item's unit-buy value and row position. Otherwise it shows a
 * no-internet dialog or a login toast.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

class WishlistDeleteListener implements View.OnClickListener {
	final WishlistAdapter adapter;
	
	WishlistDeleteListener(WishlistAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// A missing key yields "", and an id of only spaces trims to empty, so both count as
		// logged out.
		String customerId = adapter.app.getSharedPreferences().getString("customerId", "");
		if (customerId.trim().length() > 0) {
			if (AppUtils.isNetworkAvailable(adapter.context)) {
				new RemoveFromWishlistTask(adapter, adapter.context, v.getTag().toString(), v.getId()).execute();
			} else {
				AppUtils.displayDialog(adapter.context.getResources().getString(R.string.app_name),
						adapter.context.getResources().getString(R.string.tag_noInternet), adapter.context, false);
			}
		} else {
			Toast.makeText(adapter.context, "Login first", Toast.LENGTH_SHORT).show();
		}
	}
}
