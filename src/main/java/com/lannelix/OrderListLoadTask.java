/*
 * Loads the customer's order list off the main thread and fills the order detail screen.
 * onPreExecute shows a cancelable wait dialog, and doInBackground calls the order details service.
 * onPostExecute dismisses the dialog, then does one of three things: binds the orders to the
 * activity's adapter and list view, shows the empty-order text, or shows the service's message in
 * a dialog.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.OrderDetailsService;

public class OrderListLoadTask  extends AsyncTask<Void, Void, Integer>
{
	private OrderDetailsService service;
	final  MyOrderDetailActivity orderActivity;
	private ProgressDialog progressDialog=null;
	private Activity activity;

	public OrderListLoadTask (MyOrderDetailActivity orderActivity,Activity activity)
	{
		this.orderActivity = orderActivity;
		this.activity = activity;
	}
	@Override
	protected Integer doInBackground(Void... params)
	{
		// The service is kept in a field because onPostExecute reads its order list and message
		// from the same instance.
		service = new OrderDetailsService(activity);
		return service.executeWebservice();
	}

	@Override
	protected void onPostExecute(Integer result) 
	{
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// Only 1 is treated as success; any other code shows the service message instead of
		// touching the list.
		if(result == 1)
		{
			if(service.getOrdersList().size()>0)
			{

				orderActivity.orderAdapter.setValues(service.getOrdersList());
				// The adapter is attached to the list only on the first successful load; later
				// loads just replace its values and refresh it.
				if(!orderActivity.hasLoaded)
				{
					orderActivity.ordersListView.setAdapter(orderActivity.orderAdapter);
					orderActivity.hasLoaded=true;
				}
				orderActivity.orderAdapter.notifyDataSetChanged();
				orderActivity.emptyTextView.setVisibility(View.GONE);
				orderActivity.ordersListView.setVisibility(View.VISIBLE);
			}
			else
			{

				orderActivity.emptyTextView.setVisibility(View.VISIBLE);
				orderActivity.ordersListView.setVisibility(View.GONE);
				orderActivity.emptyTextView.setText(orderActivity.getResources().getString(R.string.tag_emptyOrder));
			}
		}
		else
		{
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),service.getMessage(), activity,false);
		}
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		progressDialog = ProgressDialog.show(activity, null,activity.getResources().getString(R.string.tag_pleaseWait),true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);

	} 

}
