/*
 * Opens ProductViewFragment in the container for the tapped row, replacing the current fragment
 * and recording the step on the back stack as "HomeListProduct", so Back returns to the list. The
 * adapter's products are serialised with Gson under the key "listModel", and the new transaction
 * is kept in the adapter's transaction field.
 */
package com.lannelix.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.fragment.ProductViewFragment;

import java.util.Collections;

class ProductListItemClickListener implements View.OnClickListener {

	final ProductListAdapter adapter;

	ProductListItemClickListener(final ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.transaction = ((FragmentActivity) this.adapter.activity).getSupportFragmentManager().beginTransaction();
		// Hides the keyboard first so it does not stay open over the product pager.
		AppUtils.hideSoftKeyboard(this.adapter.activity);
		ProductViewFragment fragment = new ProductViewFragment();
		Bundle args = new Bundle();
		// The whole list goes along as ProductViewFragment reads it back (ProductList), and the
		// tag is the row position set in getView, where the pager opens.
		args.putString("productListStr", new Gson().toJson(Collections.singletonMap("listModel", this.adapter.products)));
		args.putString("postion", v.getTag().toString());
		fragment.setArguments(args);
		this.adapter.transaction.replace(R.id.container, fragment);
		this.adapter.transaction.addToBackStack("HomeListProduct");
		this.adapter.transaction.commit();
	}
}
