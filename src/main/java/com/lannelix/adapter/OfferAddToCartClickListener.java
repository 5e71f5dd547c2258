/*
 * Handles the add-to-cart tap on an offer grid cell, reading the product index from the view's
 * tag. A logged-out user, detected by a blank stored customer id, is sent to the login fragment.
 * Otherwise a product with no options is added to the cart with quantity 1 and the cart display is
 * refreshed. A product with options opens its full view so options can be picked.
 */
package com.lannelix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.lannelix.MainActivity;
import com.lannelix.R;
import com.lannelix.comman.AddToCartTask;
import com.lannelix.fragment.LoginFragment;
import com.lannelix.fragment.ProductToViewFullFragment;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

class OfferAddToCartClickListener implements View.OnClickListener
{
	final OfferGridAdapter adapter;
	OfferAddToCartClickListener(OfferGridAdapter adapter)
	{
		this.adapter =adapter;
	}
	@Override
	public void onClick(View v) {
		// A new transaction is begun on every click and stored back into the adapter, because a
		// committed transaction cannot be committed again.
		adapter.transaction = ((FragmentActivity) adapter.context).getSupportFragmentManager().beginTransaction();

		if(adapter.app.getSharedPreferences().getString("customerId", "").trim().length()>0)
		{
			// Only a hasOptions value of exactly "0" adds directly; any other value goes to the
			// product page.
			if(adapter.products.get(Integer.valueOf(v.getTag().toString())).getHasOptions().equals("0")){

				ArrayList<ProductOption> options = new ArrayList<ProductOption>();
				new AddToCartTask(adapter.context, adapter.products.get(Integer.valueOf(v.getTag().toString())).getId(), 1,options).execute();
				((MainActivity)adapter.context).cartsetData();
			}
			else
			{
				Toast.makeText(adapter.context,"Please add your Option",Toast.LENGTH_SHORT).show();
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
		else
		{
			Fragment fragment = new LoginFragment();

			Bundle args = new Bundle();
			args.putString("beckScreen", "OfferList");
			fragment.setArguments(args); 	
			adapter.transaction.replace(R.id.container, fragment,"TAG_FRAGMENT");
			adapter.transaction.addToBackStack("OfferListLogin");
			adapter.transaction.commit();

		}
	}
}
