/*
 * Handles the name-descending choice in the sort dialog: it stores "namedesc" as the fragment's
 * sort order, reloads the products, then closes the dialog.
 */
package com.lannelix.fragment;

import android.app.Dialog;
import android.view.View;

class SortNameDescListener implements View.OnClickListener
{

	final CategoryToProductListFragment fragment;
	private final Dialog dialog;

	SortNameDescListener(CategoryToProductListFragment fragment, Dialog dialog)
	{

		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		fragment.sortOrder = "namedesc";
		fragment.loadProducts();
		dialog.dismiss();

	}

}
