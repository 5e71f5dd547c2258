/*
 * On a tap, starts MoveToWishlistTask for the cart row whose position getView stored as the view's
 * id. When the network check fails, it shows the no-internet dialog instead.
 */
package com.lannelix.adapter;

import android.view.View;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

class MoveToWishlistClickListener implements View.OnClickListener {
    final CartListAdapter adapter;

    MoveToWishlistClickListener(CartListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(AppUtils.isNetworkAvailable(adapter.context)) {
            // view.getId() is the row position here, not a layout id.
            new MoveToWishlistTask(adapter, adapter.context, view.getId()).execute();
        } else{
            AppUtils.displayDialog(adapter.context.getString(R.string.app_name), adapter.context.getResources().getString(R.string.tag_noInternet), adapter.context, false);
        }
    }
}
