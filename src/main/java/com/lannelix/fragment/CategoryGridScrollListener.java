/*
 * Pages through a category's products as the grid scrolls, by reading and writing the loading,
 * pageNumber and categoryId fields of the owning fragment and starting CategoryProductTask. Each
 * end-of-grid callback either requests the next page or, when offline, shows the no-internet
 * dialog.
 */
package com.lannelix.fragment;

import android.widget.AbsListView;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

// Loads the next page of products once the list is scrolled to its end.
class  CategoryGridScrollListener implements AbsListView.OnScrollListener{
	/**
	 * Holds the fragment whose paging fields this listener changes directly.
	 */
	final CategoryToProductListFragment fragment;
	
	CategoryGridScrollListener( CategoryToProductListFragment fragment) {
		this.fragment =  fragment;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
				// Triggers when the last item is visible, e.g. first 10 + visible 10 == total 20.
				// A total of 0 is excluded so an empty list starts no load.
				if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount!= 0)){
					// loading acts as a gate. Clearing it below stops later scroll callbacks from
					// requesting further pages before it is set again.
					if (fragment.loading && AppUtils.isNetworkAvailable(fragment.getActivity())) {
						// The page number is advanced before the task starts, so the task asks for
						// the next page, e.g. 1 becomes "2".
						fragment.pageNumber = fragment.pageNumber +1;		
						new CategoryProductTask(fragment, fragment.getActivity(), fragment.categoryId, fragment.pageNumber+"").execute();
						fragment.loading = false;
					}else if(!AppUtils.isNetworkAvailable(fragment.getActivity())){
						// This branch runs whenever the end is reached offline, whether or not
						// loading is set.
						AppUtils.displayDialog(fragment.getResources().getString(R.string.app_name), 
								fragment.getResources().getString(R.string.tag_noInternet), fragment.getActivity(), false);
					}
				}
		}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
}
