/*
 * Handles the price-descending choice in the sort dialog: it stores "pricedesc" as the fragment's
 * sort order, reloads the product list, then closes the dialog.
 */
package com.lannelix.fragment;

import android.app.Dialog;
import android.view.View;

class SortPriceDescListener implements View.OnClickListener
{

	final CategoryToProductListFragment fragment;
	private final Dialog dialog;

	SortPriceDescListener(CategoryToProductListFragment fragment, Dialog dialog)
	{

		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{

		fragment.sortOrder = "pricedesc";
		fragment.loadProducts();
		dialog.dismiss();

	}

}
