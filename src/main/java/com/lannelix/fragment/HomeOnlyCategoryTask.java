/*
 * Fetches the home page categories and shows them in the fragment's category list view. The
 * progress dialog lives in fragment.progressDialog rather than in a field of the task, so the
 * fragment shares it. A non-empty result replaces the old categories, and an empty one leaves them
 * as they are.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.HomepageCategoryService;

public class HomeOnlyCategoryTask extends AsyncTask<Void, Void, Integer> {
	private Activity activity;
	private HomepageCategoryService service;
	final HomeFragmentOnlyCategory fragment;

	public HomeOnlyCategoryTask(HomeFragmentOnlyCategory fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		this.service = new HomepageCategoryService(activity);
		return this.service.executeWebservice();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}

		// The else branch also runs when the fetch succeeded but the fragment is no longer added,
		// and it shows the service message in a dialog.
		if (result == 1 && fragment.isAdded()) {

			if (this.service.getCategoryList().size() > 0) {

				if (fragment.categories.size() > 0) {
					fragment.categories.clear();
				}

				fragment.categories.addAll(this.service.getCategoryList());
				fragment.categoryAdapter.setValues(fragment.categories);
				// The adapter is attached again on every load, which resets the list view to the
				// new data.
				fragment.categoryListView.setAdapter(fragment.categoryAdapter);
				fragment.categoryAdapter.notifyDataSetChanged();
			}
		} else {
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), this.service.getMessage(),
					activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog = ProgressDialog.show(activity, null,
				activity.getResources().getString(R.string.tag_pleaseWait), true, true);
		fragment.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
	}

}
