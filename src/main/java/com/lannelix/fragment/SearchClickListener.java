/*
 * Starts a product search on the fragment when the attached view is clicked, the same entry point
 * the keyboard search action uses.
 */
package com.lannelix.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{

	final SearchProductListFragment searchProductListFragment;

	SearchClickListener(SearchProductListFragment searchProductListFragment)
	{
		this.searchProductListFragment = searchProductListFragment;
	}

	@Override
	public void onClick(View view)
	{
		this.searchProductListFragment.performSearch();
	}

}
