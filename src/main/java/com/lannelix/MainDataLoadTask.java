package com.lannelix;

import android.content.Context;
import android.os.AsyncTask;

import com.lannelix.service.RegisterService;

/**
 * Runs the register web service on a background thread. onPostExecute ignores the returned flag.
 */
class MainDataLoadTask extends AsyncTask<Void, Void, Integer> 
{
	private RegisterService service;
	private Context context;

	final MainActivity activity;

	public MainDataLoadTask(MainActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected Integer doInBackground(Void... arg0) {
		service = new RegisterService(context);
		int flag = service.executeWebservice();
		return flag;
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
