/*
 * Runs the fragment's search when the keyboard's search action fires, and reports only that action
 * as handled.
 */
package com.lannelix.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SearchProductListFragment searchProductListFragment;

	SearchEditorActionListener(SearchProductListFragment searchProductListFragment)
	{
		this.searchProductListFragment = searchProductListFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		// Other actions, such as done or next, return false, so the text field's default handling
		// still applies to them.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			this.searchProductListFragment.performSearch();
			handled = true;
		}

		return handled;
	}

}
