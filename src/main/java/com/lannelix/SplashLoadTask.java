/*
 * Holds the splash screen for three seconds on a background thread, then picks the next screen
 * from stored preferences and finishes the splash.
 */
package com.lannelix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class SplashLoadTask extends AsyncTask<Void, Void, Void> {

	final SplashActivity splashActivity;

	public SplashLoadTask(SplashActivity splashActivity, Context context) {
		this.splashActivity = splashActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Sleeping in doInBackground keeps the UI thread free during the pause; an interrupt
			// only ends the wait early.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		SharedPreferences settings = splashActivity.app.getSharedPreferences();
		// After trimming, a customer id made only of spaces counts as no id. With no id, the
		// loginSkip flag decides between MainActivity and LogineActivity.
		String customerID = settings.getString("customerId", "")
				.trim();
		// Each branch starts the next activity and then finishes the splash, so back does not
		// return to it.
		if (customerID.length() > 0) {
			Intent in = new Intent(splashActivity, MainActivity.class);
			splashActivity.startActivity(in);
			splashActivity.finish();
		} else if (settings.getBoolean("loginSkip", false)) {
			Intent in = new Intent(splashActivity, MainActivity.class);
			splashActivity.startActivity(in);
			splashActivity.finish();
		} else {
			Intent in = new Intent(splashActivity, LogineActivity.class);
			splashActivity.startActivity(in);
			splashActivity.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
