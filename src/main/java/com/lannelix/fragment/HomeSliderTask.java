/*
 * Fetches the home items through ImageSliderService on a background thread. Then, on the UI
 * thread, it splits them into the fragment's slider and list collections, rebinds the banner
 * pager, page indicator and list view, and restarts the slider's auto-scroll. The task reads and
 * writes HomeFragment's package-visible fields directly, including progressDialog. onPreExecute
 * creates that dialog, and either this task's failure path or the chained HomeProductTask
 * dismisses it.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CategoryItem;
import com.lannelix.service.ImageSliderService;

import java.util.ArrayList;

/**
 * Loads the home items, splits them between the slider and the list, and then chains
 * HomeProductTask. On success the progress dialog stays open for that task to close.
 */
public class HomeSliderTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * Used for the service, the dialog and resources. The chained task is given the fragment's own
	 * getActivity() instead.
	 */
	private Activity activity;
	/**
	 * Created in doInBackground and read later in onPostExecute for the item list and the failure
	 * message.
	 */
	private ImageSliderService service;
	final HomeFragment fragment;
	

	public HomeSliderTask(HomeFragment fragment,Activity activity) {
		this.fragment=fragment;
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		this.service = new ImageSliderService(activity);
		return this.service.executeWebservice();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Results are applied only while the fragment is attached.
		if (result == 1 && fragment.isAdded()) {
			// An empty item list leaves the existing slider and list contents as they were.
			if (this.service.getSlideList().size() > 0) {				
				if (fragment.listItems.size() > 0) {
					fragment.listItems.clear();
				}
				if (fragment.sliderItems.size() > 0) {
					fragment.sliderItems.clear();
				}
				
				// the first four items go to the slider, the rest to the list
				ArrayList<CategoryItem> bannerList = new ArrayList<CategoryItem>();
				ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
				// Slider items go into sliderItems and list items go into listItems. For example, 6
				// items put indices 0–3 in the slider and 4–5 in the list.
				for (int i = 0; i < this.service.getSlideList().size(); i++) {
					if (i < 4) {						
						bannerList.add(this.service.getSlideList().get(i));
					} else {
						categoryList.add(this.service.getSlideList().get(i));
					}
				}
				
				// The slider is rebound in order: values into the adapter, the adapter onto the
				// pager, the pager into the indicator, then back to the first page.
				fragment.sliderItems.addAll(bannerList);
				fragment.bannerAdapter.setValues(fragment.sliderItems);
				fragment.bannerPager.setAdapter(fragment.bannerAdapter);
				fragment.pageIndicator.setViewPager(fragment.bannerPager);
				fragment.bannerPager.setCurrentItem(0);
				// Starts the 10-second auto-scroll; HomeAutoScrollRunnable keeps re-posting it. A
				// chain left from an earlier load is removed first, so only one runs.
				fragment.sliderHandler.removeCallbacks(fragment.sliderRunnable);
				fragment.sliderHandler.postDelayed(fragment.sliderRunnable, 10000);		
				
				fragment.listItems.addAll(categoryList);	
				fragment.listAdapter.setValues(fragment.listItems);
				fragment.homeListView.setAdapter(fragment.listAdapter);
				fragment.listAdapter.notifyDataSetChanged();
				
			}
			// Runs even when the item list came back empty, passing 10 as the categoryId.
			new HomeProductTask(fragment,fragment.getActivity(), 10).execute();

		} else {
			// Dismissed here on failure because no follow-up task will close it.
			if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			// This branch also runs when the request returned 1 but the fragment is no longer
			// attached. The text shown is the service's message either way.
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), this.service.getMessage(),
					activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait),
				true, true);
		fragment.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
	}

}
