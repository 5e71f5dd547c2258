/*
 * Forwards a cancel tap to the hosting order detail activity, passing the view's tag as text.
 */
package com.lannelix.adapter;

import android.view.View;

import com.lannelix.MyOrderDetailActivity;

class OrderCancelClickListener implements View.OnClickListener
{
	final OrderListAdapter host;
	OrderCancelClickListener(OrderListAdapter host)
	{
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		((MyOrderDetailActivity) host.context).orderCancel(v.getTag().toString());

	}
}
