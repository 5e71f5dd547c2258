package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.ProductListFetcher;

/**
 * Fills the home product grid. It shares the fragment's progressDialog, which HomeSliderTask
 * opens and leaves showing, and dismisses it when finished.
 */
public class HomeProductTask extends AsyncTask<Void, Void, Integer> {
	private Activity activity;
	private int categoryId;
	private ProductListFetcher service;
	final HomeFragment fragment;
	
	public HomeProductTask(HomeFragment fragment,Activity activity, int categoryId) {
		this.fragment=fragment;
		this.activity = activity;
		this.categoryId = categoryId;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		this.service = new ProductListFetcher(activity);
		return this.service.executeWebservice(categoryId,"nameasc","1");
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);		
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (result == 1) {	
			
			// An empty result leaves the grid as it was.
			if (this.service.getProductList().size() > 0) {	
				fragment.gridAdapter.setValues(this.service.getProductList());			
				fragment.categoryGrid.setAdapter(fragment.gridAdapter);		
				fragment.gridAdapter.setViewType(2);			
				fragment.gridAdapter.notifyDataSetChanged();
			}
			

		} else {
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), this.service.getMessage(),
					activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// fragment.progressDialog must already be set here. A new dialog opens only if none is
		// showing, so when chained from HomeSliderTask one dialog stays up across both requests.
		if(!fragment.progressDialog.isShowing()){
			fragment.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait),
					true, true);
			fragment.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			fragment.progressDialog.setCanceledOnTouchOutside(false);
		}
		
	}

}
