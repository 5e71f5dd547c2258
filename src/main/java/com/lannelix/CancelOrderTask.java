/*
 * Sends CancelOrderRequest with the order id off the UI thread behind a wait dialog. On success it
 * starts OrderListLoadTask for the same MyOrderDetailActivity; otherwise it shows the service's
 * message. The order activity and the plain activity are kept apart: the first goes to the reload,
 * and the second supplies the dialog context and resources.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.CancelOrderRequest;

/**
 * Sends a cancel request for one order and, when it succeeds, reloads the order list.
 */
public class CancelOrderTask  extends AsyncTask<Void, Void, Integer>
{
	private CancelOrderRequest service;
	final  MyOrderDetailActivity orderActivity;
	private ProgressDialog progressDialog=null;
	private Activity activity;
	private String orderId;

	public CancelOrderTask (MyOrderDetailActivity orderActivity,Activity activity,String orderId)
	{
		this.orderActivity = orderActivity;
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		// Created on the background thread; onPostExecute reads its status and message afterwards.
		service = new CancelOrderRequest(activity);
		return service.executeWebservice(orderId);
	}

	@Override
	protected void onPostExecute(Integer result) 
	{
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// Success is read from the service's status, not from the returned flag. The list is
		// reloaded only if the network is available.
		if(service.getStatus() == 1)
		{
			if(AppUtils.isNetworkAvailable(activity))
				new OrderListLoadTask(orderActivity,activity).execute();
			else
			{
				AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),orderActivity.getResources()
						.getString(R.string.tag_noInternet), activity,false);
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

		// Cancelable is true, so Back dismisses the dialog, but no cancel listener is set, so the
		// request keeps running and its result still arrives.
		progressDialog = ProgressDialog.show(activity, null,activity.getResources().getString(R.string.tag_pleaseWait),true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Touches outside the dialog do not dismiss it; only Back does.
		progressDialog.setCanceledOnTouchOutside(false);

	} 
}
