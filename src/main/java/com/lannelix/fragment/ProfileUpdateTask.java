/*
 * Sends the newsletter status chosen on the toggle to the server while a progress dialog shows,
 * then shows the server's message. On any result other than 1 it also flips the toggle back, so
 * the switch keeps matching the status the server holds.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.NewsletterSubscriber;

public class ProfileUpdateTask extends AsyncTask<Void, Void, Integer>
{

	final UserProfileFragment fragment;
	private Activity activity;
	/**
	 * 1 to subscribe and 0 to unsubscribe, as passed by the toggle listener.
	 */
	private int enabled;
	private ProgressDialog progressDialog = null;
	private NewsletterSubscriber service;

	public ProfileUpdateTask(UserProfileFragment fragment, Activity activity, int status)
	{
		this.fragment = fragment;
		this.activity = activity;
		enabled = status;

	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The dialog can be cancelled, but no cancel listener is set, so cancelling only hides it
		// and the request still runs.
		progressDialog = ProgressDialog.show(activity, null, "Please wait", true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		service = new NewsletterSubscriber(activity);
		// Runs on the worker thread; the returned code decides the branch in onPostExecute, and
		// only 1 counts as success.
		return service.executeWebservice(enabled);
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
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), service.getMessage(), activity,false);
		}
		else
		{
			// revert the toggle when the request failed; the listener is detached meanwhile, so
			// the revert sends no request of its own
			fragment.subscribeToggle.setOnCheckedChangeListener(null);
			if(enabled==1){
				// Restores the state from before the change.
				fragment.subscribeToggle.setChecked(false);
			}else{
				fragment.subscribeToggle.setChecked(true);

			}
			// A fresh listener is attached after the revert, so later changes by the user send
			// requests again.
			fragment.subscribeToggle.setOnCheckedChangeListener(new ProfileCheckedChangeListener(fragment));
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), service.getMessage(), activity,false);
		}
	}

}
