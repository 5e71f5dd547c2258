/*
 * Forwards a tapped shipping row's id, which is its list position, to
 * PlaceOrderActivity.setSelectedShipping. The adapter's context must be a PlaceOrderActivity, or
 * the cast throws ClassCastException.
 */
package com.lannelix.adapter;

import android.view.View;

import com.lannelix.PlaceOrderActivity;

class ShippingClickListener implements View.OnClickListener {

	final ShippingAdapter adapter;

	ShippingClickListener(final ShippingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		((PlaceOrderActivity) this.adapter.context).setSelectedShipping(view.getId());
	}
}
