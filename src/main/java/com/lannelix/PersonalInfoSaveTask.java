/*
 * Runs the personal information update in the background behind a cancelable wait dialog.
 * onPreExecute shows the dialog, and doInBackground builds the service and sends the three stored
 * fields. onPostExecute dismisses the dialog before reporting.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.PersonalInfoService;

/**
 * Saves email, first name and last name through the web service and shows the server's reply in a
 * dialog.
 */
public class PersonalInfoSaveTask extends AsyncTask<Void, Void, Integer>
{
	private PersonalInfoService service;
	final  PersonalInformationActivity infoActivity;
	private ProgressDialog progressDialog=null;
	private Activity activity;

	private String email;
	private String firstName;
	private String lastName;

	public PersonalInfoSaveTask(PersonalInformationActivity infoActivity,Activity activity,String email,String firstName,String lastName)
	{
		this.infoActivity = infoActivity;
		this.activity = activity;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		// Built here and kept in a field so onPostExecute can read the reply message from the same
		// instance.
		service = new PersonalInfoService(activity);
		return service.executeWebservice(email,firstName,lastName);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// Both branches show the service message; only the last displayDialog flag differs, true
		// for a result of 1 and false otherwise.
		if(result == 1)
		{
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),service.getMessage(), activity,true);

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
		// Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);

	}
}
