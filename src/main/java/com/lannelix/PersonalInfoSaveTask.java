package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.PersonalInfoService;

/**
 * Saves name, email and telephone through the web service and shows the server's reply in a
 * dialog.
 */
public class PersonalInfoSaveTask extends AsyncTask<Void, Void, Integer>
{
	private PersonalInfoService service;
	final  PersonalInformationActivity activity;
	private ProgressDialog progressDialog=null;
	private Activity activity2;

	private String name;
	private String email;
	private String telephone;

	public PersonalInfoSaveTask(PersonalInformationActivity activity,Activity activity2,String name,String email,String telephone)
	{
		this.activity = activity;
		this.activity2 = activity2;
		this.name = name;
		this.email = email;
		this.telephone = telephone;
	}

	@Override
	protected Integer doInBackground(Void... arg0)
	{
		service = new PersonalInfoService(activity2);
		int flag = service.executeWebservice(name,email,telephone);
		return flag;
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// Both outcomes show the server message. Only the last dialog argument differs, and it is
		// true just for a result of 1.
		if(result == 1)
		{
			AppUtils.displayDialog(activity2.getResources().getString(R.string.app_name),service.getMessage(), activity2,true);

		}
		else
		{
			AppUtils.displayDialog(activity2.getResources().getString(R.string.app_name),service.getMessage(), activity2,false);
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The dialog is indeterminate and can be cancelled with back but not by touching outside.
		// Dimming is cleared behind it.
		progressDialog = ProgressDialog.show(activity2, null,activity2.getResources().getString(R.string.tag_pleaseWait),true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);

	}
}
