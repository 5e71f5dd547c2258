/*
 * Fetches the user's wishlist in the background behind a progress dialog. It then shows the items
 * in the list or grid layout, shows an empty message, or on failure shows the service's message.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.WishListService;

/**
 * Loads the user's wishlist into the list or grid. No cancel listener is set, so cancelling the
 * dialog only hides it and the task still updates the views while the screen shows.
 */
public class WishlistLoadTask extends AsyncTask<Void, Void, Integer>
{

	final WishlistFragment fragment;
	private Activity activity;
	/**
	 * Kept in the task so onPostExecute can dismiss the same dialog it opened.
	 */
	private ProgressDialog progressDialog = null;
	private WishListService service;

	public WishlistLoadTask(WishlistFragment fragment, Activity activity)
	{
		this.fragment = fragment;
		this.activity = activity;

	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		progressDialog = ProgressDialog.show(activity, null, "Please wait", true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		service = new WishListService(activity);
		// Returns 1 on success; any other code falls through to the message dialog.
		return service.executeWebservice();
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		// Once the screen is gone (left, or recreated on rotation), neither its views nor the
		// dialog of its old window are touched.
		if (!fragment.isAdded())
			return;

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (result == 1)
		{

			// A success with a null list leaves the views as they were.
			if (service.getProductList() != null)
			{
				if (fragment.wishlist.size() > 0)
					fragment.wishlist.clear();
				// The fragment's list is replaced by the service's list, so the clear above only
				// empties the previous list object.
				fragment.wishlist = service.getProductList();
				if (fragment.wishlist.size() > 0)
				{
					fragment.listMenuIcon.setVisibility(View.VISIBLE);
					fragment.emptyView.setVisibility(View.GONE);
					// isListView selects view type 1 on the list view or 2 on the grid view, and
					// the unused view is hidden.
					if (fragment.isListView)
					{
						fragment.adapter.setValues(fragment.wishlist);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.adapter.notifyDataSetChanged();
						fragment.adapter.setViewType(1);
						fragment.gridView.setVisibility(View.GONE);
						fragment.listView.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.adapter.setValues(fragment.wishlist);
						fragment.gridView.setAdapter(fragment.adapter);
						fragment.adapter.setViewType(2);
						fragment.adapter.notifyDataSetChanged();

						fragment.listView.setVisibility(View.GONE);
						fragment.gridView.setVisibility(View.VISIBLE);
					}

				}
				else
				{
					// An empty list hides both layouts and the layout switch icon, leaving only
					// the message visible.
					fragment.emptyView.setVisibility(View.VISIBLE);

					fragment.emptyView.setText("You have no items in your wishlist.");

					fragment.gridView.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.GONE);
					fragment.listMenuIcon.setVisibility(View.GONE);

				}
			}

		}

		else
		{
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), service.getMessage(), activity,true);

		}
	}

}
