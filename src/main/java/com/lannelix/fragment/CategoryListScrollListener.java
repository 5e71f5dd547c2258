/*
 * The list-view counterpart of CategoryGridScrollListener: the same end-of-list check, the same
 * loading gate, and the same pageNumber advance on CategoryToProductListFragment.
 */
package com.lannelix.fragment;

import android.widget.AbsListView;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

class CategoryListScrollListener implements AbsListView.OnScrollListener {
    /**
     * Only ever sets loading to false, so loading must be set true again elsewhere before another
     * page can start.
     */
    final CategoryToProductListFragment fragment;

    CategoryListScrollListener(CategoryToProductListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		// Fires when the last row is visible in a non-empty list. Clearing loading after starting
		// a page keeps further scroll callbacks from requesting another page. Without network, a
		// no-internet dialog is shown instead and the page number does not advance.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
			if (fragment.loading && AppUtils.isNetworkAvailable(fragment.getActivity())) {
				fragment.pageNumber++;
				// The page number is sent as its decimal string, e.g. 3 becomes "3".
				new CategoryProductTask(fragment,fragment.getActivity(), fragment.categoryId, String.valueOf(fragment.pageNumber)).execute();
				fragment.loading = false;
			}
			else if(!AppUtils.isNetworkAvailable(fragment.getActivity())){
				AppUtils.displayDialog(fragment.getResources().getString(R.string.app_name), fragment.getResources().getString(R.string.tag_noInternet), fragment.getActivity(), false);

			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
