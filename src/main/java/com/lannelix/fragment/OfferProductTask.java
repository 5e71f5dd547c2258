/*
 * Loads one page of special-offer products in the background and merges it into OfferFragment's
 * shared list, grid and paging flag. onPreExecute opens a back-cancelable dialog tied to
 * OfferProductCancelListener, and doInBackground passes the page string and fragment.sortOrder to
 * SpecialProductService. onPostExecute reads the service's list, total and message.
 * OfferScrollListener starts later pages once hasMorePages is set here.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.SpecialProductService;

public class OfferProductTask extends AsyncTask<Void, Void, Integer> {

	private Activity activity;
	private String page;
	private ProgressDialog progressDialog = null;
	private SpecialProductService service;
	final OfferFragment fragment;

	public OfferProductTask(OfferFragment fragment, Activity activity, String page) {
		this.fragment = fragment;
		this.activity = activity;
		this.page = page;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		this.service = new SpecialProductService(activity);

		// sortOrder is read when the task runs, so a change made by a sort listener applies to
		// tasks started after it.
		return this.service.executeWebservice(page, fragment.sortOrder);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancel leaves the screen: the back stack is popped if it has entries, otherwise the
		// fragment's own onBackPressed runs.
		if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
			fragment.getFragmentManager().popBackStack();
		} else {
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
			// A null list and an empty list both end in the "Product not found" state.
			if (this.service.getProductList() != null) {

				if (this.service.getProductList().size() > 0) {
					fragment.filterButton.setVisibility(View.VISIBLE);

					if (fragment.products.size() > 0 && fragment.page == 1) {
						// the first page replaces earlier results
						fragment.products.clear();
					}
					fragment.products.addAll(this.service.getProductList());

					fragment.adapter.setValues(fragment.products);
					// Only page 1 attaches the adapter, and later pages refresh the attached one.
					// Results always show in the grid, with the list view and list menu hidden.
					if (fragment.page == 1) {
						fragment.gridView.setAdapter(fragment.adapter);
					}
					fragment.adapter.notifyDataSetChanged();
					fragment.listView.setVisibility(View.GONE);
					fragment.gridView.setVisibility(View.VISIBLE);
					fragment.listMenuButton.setVisibility(View.GONE);

					fragment.emptyTextView.setVisibility(View.GONE);
					// more pages remain (20 products per page)
					if (this.service.getTotalProduct() > 0 && (((this.service.getTotalProduct() - 1) / 20) >= fragment.page)) {
						// Example: a total of 45 on page 1 gives (45-1)/20 = 2 >= 1, so scrolling
						// may load page 2. On page 3 the test 2 >= 3 fails and the flag stays
						// false.
						fragment.hasMorePages = true;
					}
				} else {
					fragment.emptyTextView.setVisibility(View.VISIBLE);
					fragment.emptyTextView.setText("Product not found");
					fragment.gridView.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.GONE);
					fragment.filterButton.setVisibility(View.GONE);
					fragment.listMenuButton.setVisibility(View.GONE);
				}
			} else {
				fragment.emptyTextView.setVisibility(View.VISIBLE);
				fragment.emptyTextView.setText("Product not found");
				fragment.gridView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
				fragment.filterButton.setVisibility(View.GONE);
				fragment.listMenuButton.setVisibility(View.GONE);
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
		progressDialog.setOnCancelListener(new OfferProductCancelListener(this));
	}

}
