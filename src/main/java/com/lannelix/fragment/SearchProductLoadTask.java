/*
 * Runs a keyword product search in the background behind a progress dialog and fills the
 * fragment's list or grid with the results. Cancelling the dialog cancels the task, so
 * onPostExecute is skipped and onCancelled leaves the search screen. onPostExecute branches on the
 * result code: 1 with a list shows the results or the empty message, 2 shows the empty message,
 * and any other code shows the service's message. The fragment's productList, adapter and views
 * are shared state written here.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.ProductSearchRequest;

public class SearchProductLoadTask extends AsyncTask<Void, Void, Integer>
{

	final SearchProductListFragment fragment;
	private Activity activity;
	private String keyword;
	private ProgressDialog progressDialog = null;
	private ProductSearchRequest service;

	public SearchProductLoadTask(SearchProductListFragment fragment, Activity activity, String key)
	{
		this.fragment = fragment;
		this.activity = activity;
		keyword = key;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
		// This link is what makes cancelling the dialog abort the search and leave the screen
		// through onCancelled.
		progressDialog.setOnCancelListener(new SearchCancelListener(SearchProductLoadTask.this));

	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		service = new ProductSearchRequest(activity);
		return service.executeWebservice(keyword);

	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// Pops the previous fragment when the back stack has one; otherwise it falls back to the
		// fragment's own back handling.
		if (fragment.getFragmentManager().getBackStackEntryCount() > 0)
		{
			fragment.getFragmentManager().popBackStack();
		}
		else
		{
			fragment.onBackPressed();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (result == 1)
		{
			// A result of 1 with a null list changes nothing on screen.
			if (service.getProductList() != null)
			{
				if (fragment.productList.size() > 0)
					fragment.productList.clear();

				// The list is replaced by the service's list rather than filled, so the clear
				// above only empties the old list object.
				fragment.productList = service.getProductList();

				if (fragment.productList.size() > 0)
				{
					fragment.emptyView.setVisibility(View.GONE);
					fragment.listMenuIcon.setVisibility(View.VISIBLE);
					fragment.countView.setVisibility(View.VISIBLE);
					fragment.countView.setText("About " + fragment.productList.size() + " results for '" + keyword + "'");

					// isListView picks the layout: view type 1 on the list view or 2 on the grid
					// view, and the other view is hidden.
					if (fragment.isListView)
					{

						fragment.adapter.setValues(service.getProductList());
						fragment.listView.setAdapter(fragment.adapter);
						fragment.adapter.notifyDataSetChanged();
						fragment.adapter.setViewType(1);
						fragment.gridView.setVisibility(View.GONE);
						fragment.listView.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.adapter.setValues(service.getProductList());
						fragment.gridView.setAdapter(fragment.adapter);
						fragment.adapter.setViewType(2);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.adapter.notifyDataSetChanged();

						fragment.listView.setVisibility(View.GONE);
						fragment.gridView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// This count text is cleared a few lines below, and the count view is hidden.
					fragment.countView.setText("About 0 results for '" + keyword + "'");
					fragment.emptyView.setVisibility(View.VISIBLE);
					fragment.emptyView.setText("Product not found");

					fragment.gridView.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.GONE);
					fragment.listMenuIcon.setVisibility(View.GONE);
					fragment.countView.setVisibility(View.GONE);
					fragment.countView.setText("");
				}
			}

		}
		else if (result == 2)
		{
			// Code 2 gets the same empty state as an empty list, except that the count view's
			// visibility is left as it was.
			if (fragment.productList.size() > 0)
				fragment.productList.clear();

			fragment.countView.setText("About 0 results for '" + keyword + "'");
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.emptyView.setText("Product not found");
			fragment.gridView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
			fragment.listMenuIcon.setVisibility(View.GONE);

		}
		else
		{

			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), service.getMessage(), activity, false);

		}
	}
}
