/*
 * Loads one page of a category's products in the background and merges it into the fragment's
 * shared product list, views and paging flag. onPreExecute opens a back-cancelable progress dialog
 * wired to CategoryProductCancelListener, and doInBackground passes the category id,
 * fragment.sortOrder and the page string to ProductListFetcher. onPostExecute then reads the
 * fetcher's list, total and message. A cancel runs onCancelled instead, which leaves the screen.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.ProductListFetcher;

public class CategoryProductTask extends AsyncTask<Void, Void, Integer> {

	private Activity activity;
	private int categoryId;
	private ProgressDialog progressDialog = null;
	private ProductListFetcher service;
	private String page;
	final CategoryToProductListFragment fragment;
	
	/**
	 * page goes to the fetcher as text, while the result handling reads fragment.pageNumber to
	 * decide whether to clear the list and attach the adapter.
	 */
	public CategoryProductTask(CategoryToProductListFragment fragment,Activity activity, int categoryId, String page) {
		this.fragment=fragment;
		this.activity = activity;
		this.categoryId = categoryId;
		this.page=page;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		this.service = new ProductListFetcher(activity);

		// sortOrder is read here on the worker thread when the task runs, not when it is built.
		return this.service.executeWebservice(categoryId, fragment.sortOrder, page);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Cancelling through the dialog leaves this screen: the previous back-stack entry is
		// popped if there is one, otherwise the fragment handles back itself.
		if(fragment.getFragmentManager().getBackStackEntryCount()>0){
			fragment.getFragmentManager().popBackStack();
		}else{
			fragment.onBackPressed();
		}
	};
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// 1 means the request succeeded
		if (result == 1) {
			if (this.service.getProductList().size() > 0) {
				
				// Page 1 replaces earlier results and later pages append. For example, with 20
				// products shown, a page 2 of 20 makes the list 40.
				if(fragment.products.size()>0 && fragment.pageNumber==1){
					fragment.products.clear();
				}
				fragment.products.addAll(this.service.getProductList());
				
				if(fragment.products.size()>0){
					fragment.emptyText.setVisibility(View.GONE);
					fragment.listMenuButton.setVisibility(View.VISIBLE);
					
					// When gridMode is true the adapter feeds listView with view type 1, otherwise
					// gridView with view type 2. Only page 1 attaches the adapter; later pages
					// just refresh the attached one.
					if(fragment.gridMode){
					
						fragment.adapter.setValues(fragment.products);
						if(fragment.pageNumber==1){
							fragment.listView.setAdapter(fragment.adapter);
						}					
						fragment.adapter.notifyDataSetChanged();
						fragment.adapter.setViewType(1);
						fragment.gridView.setVisibility(View.GONE);
						fragment.listView.setVisibility(View.VISIBLE);
						
					}else{
						fragment.adapter.setValues(fragment.products);
						if(fragment.pageNumber==1){
							fragment.gridView.setAdapter(fragment.adapter);
						}
						fragment.adapter.setViewType(2);
						fragment.adapter.notifyDataSetChanged();
						fragment.listView.setVisibility(View.GONE);
						fragment.gridView.setVisibility(View.VISIBLE);
					}
					
					// more pages remain (20 products per page)
					if(this.service.getTotalProduct()>0 && ((this.service.getTotalProduct()-1)/20)>=fragment.pageNumber){
						// Example: a total of 45 on pageNumber 2 gives (45-1)/20 = 2 >= 2, so page
						// 3 may load. On page 3 the test fails and this branch leaves loading
						// untouched.
						fragment.loading=true;
					}
					
				}else{
					fragment.emptyText.setVisibility(View.VISIBLE);
					fragment.emptyText.setText("Product not available");
					fragment.gridView.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.GONE);
					fragment.filterButton.setVisibility(View.GONE);
					fragment.listMenuButton.setVisibility(View.GONE);
				}
				
			}else{
				// An empty page after earlier pages keeps the shown list. The empty message
				// appears only when nothing has been loaded at all.
				if(fragment.products.size()==0){
					fragment.emptyText.setVisibility(View.VISIBLE);
					fragment.emptyText.setText("Product not available");
					fragment.gridView.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.GONE);
					fragment.filterButton.setVisibility(View.GONE);
					fragment.listMenuButton.setVisibility(View.GONE);
				}
			}

		} else {
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), this.service.getMessage(),
					activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait),
				true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new CategoryProductCancelListener(this));
	}

}
