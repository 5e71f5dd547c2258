/*
 * Opens the product-in-cart activity for a tapped view, passing the view's tag as the productId
 * extra through the host adapter's context.
 */
package com.lannelix.adapter;

import android.content.Intent;
import android.view.View;

import com.lannelix.ProductViewInCart;

class ProductClickListener implements View.OnClickListener
{
	final OrderListAdapter host;
	ProductClickListener(OrderListAdapter host)
	{
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		Intent in = new Intent(host.context,ProductViewInCart.class);
		in.putExtra("productId",v.getTag().toString());
		host.context.startActivity(in);
	}
}
