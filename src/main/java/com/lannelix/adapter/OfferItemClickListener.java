/*
 * Opens the full product view for a tapped offer cell. The product index comes from the view tag.
 * The product id and full-menu setting are passed as fragment arguments in a new transaction that
 * replaces the container and is added to the back stack.
 */
package com.lannelix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lannelix.R;
import com.lannelix.fragment.ProductToViewFullFragment;

class OfferItemClickListener implements View.OnClickListener
{
	final OfferGridAdapter adapter;
	OfferItemClickListener(OfferGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.transaction = ((FragmentActivity) adapter.context).getSupportFragmentManager().beginTransaction();
		Fragment fragment = new ProductToViewFullFragment();
		Bundle args = new Bundle();
		args.putString("productId", adapter.products.get(Integer.valueOf(v.getTag().toString())).getId());
		args.putString("setmenu", ProductToViewFullFragment.menuFull);
		fragment.setArguments(args);
		adapter.transaction.replace(R.id.container,fragment);
		adapter.transaction.addToBackStack("HomeListProduct");
		adapter.transaction.commit();
	}
}
