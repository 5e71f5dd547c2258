/*
 * Handles the price-ascending choice in the sort dialog: it stores "priceasc" as the fragment's
 * sort order, reloads the products, then closes the dialog.
 */
package com.lannelix.fragment;

import android.app.Dialog;
import android.view.View;

class SortPriceAscListener implements View.OnClickListener
{

	final CategoryToProductListFragment fragment;
	private final Dialog dialog;

	SortPriceAscListener(CategoryToProductListFragment fragment, Dialog dialog)
	{

		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{

		fragment.sortOrder = "priceasc";
		fragment.loadProducts();
		dialog.dismiss();

	}
}
