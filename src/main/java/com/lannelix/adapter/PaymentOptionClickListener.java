/*
 * Forwards a tapped payment row's id, which is its list position, to
 * PlaceOrderActivity.setSelectedPayment. The adapter's context must be a PlaceOrderActivity, or
 * the cast throws ClassCastException.
 */
package com.lannelix.adapter;

import android.view.View;

import com.lannelix.PlaceOrderActivity;

class PaymentOptionClickListener implements View.OnClickListener {

	final PaymentMethodAdapter adapter;

	PaymentOptionClickListener(final PaymentMethodAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((PlaceOrderActivity) this.adapter.context).setSelectedPayment(v.getId());

	}
}
