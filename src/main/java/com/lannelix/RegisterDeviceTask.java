/*
 * Calls RegisterService with the given context off the UI thread, with no dialog and no UI update,
 * so registration runs silently each time MainActivity creates this task.
 */
package com.lannelix;

import android.content.Context;
import android.os.AsyncTask;

import com.lannelix.service.RegisterService;

/**
 * Runs the register web service on a background thread. onPostExecute ignores the returned flag.
 */
class RegisterDeviceTask extends AsyncTask<Void, Void, Integer> 
{
	private RegisterService service;
	private Context context;

	final MainActivity activity;

	public RegisterDeviceTask(MainActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		service = new RegisterService(context);
		return service.executeWebservice();
	}

	@Override
	protected void onPostExecute(Integer result) 
	{
		super.onPostExecute(result);

	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
}
