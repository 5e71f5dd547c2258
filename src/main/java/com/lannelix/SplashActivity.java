package com.lannelix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lannelix.comman.AppUtils;
import com.google.android.gcm.GCMRegistrar;

public class SplashActivity extends Activity
{
	KetanApplication app = null;
	private SharedPreferences preferences;
	private String registrationId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		app = (KetanApplication)getApplicationContext();

		preferences = app.getSharedPreferences();
		registrationId = GCMRegistrar.getRegistrationId(this);
		registrationId = GCMRegistrar.getRegistrationId(this);
		// An empty id means this device has no GCM registration yet, so registration is started.
		// Otherwise the existing id is stored in AppUtils.gcmRegistrationId.
		if (registrationId.equals(""))
		{
			GCMRegistrar.register(this, getString(R.string.projectGcmId));
		}
		else
		{
			AppUtils.gcmRegistrationId = registrationId;
		}
		
		// Loading starts at once, without waiting for GCM registration to finish.
		SplashLoadTask splashLoadtask = new SplashLoadTask(this, SplashActivity.this);
		splashLoadtask.execute();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		GCMRegistrar.onDestroy(this);
	}
}
