/*
 * Registers a new account on a background thread behind a progress dialog. onPreExecute opens the
 * dialog and doInBackground runs SignUpService with the email, password and names. onPostExecute
 * closes the dialog, then either moves to MainActivity on status 1 or shows the service's message
 * and keeps the form open.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.SignUpService;

public class SignUpTask extends AsyncTask<Void, Void, Integer> {

	final SignUpActivity signUpActivity;
	private ProgressDialog progressDialog = null;
	private Activity activity;
	private SignUpService signUpService;
	private String email;
	private String firstName;
	private String lastName;
	private String password;

	public SignUpTask(SignUpActivity signUpActivity, Activity activity,
			String email, String password, String firstName, String lastName) {
		this.signUpActivity = signUpActivity;
		this.activity = activity;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
		this.password = password;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		signUpService = new SignUpService(activity);
		// Arguments keep the constructor's order: email, password, first name, then last name.
		return signUpService.executeWebservice(email, password, firstName, lastName);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// On success the keyboard is hidden first, so it does not linger over the next screen. The
		// sign-up screen is finished before MainActivity starts, so going back from MainActivity
		// does not return to the form.
		if (result == 1) {
			AppUtils.hideSoftKeyboard(activity);
			signUpActivity.finish();
			Intent in = new Intent(activity, MainActivity.class);
			signUpActivity.startActivity(in);
		} else {
			// signUpService was assigned in doInBackground, which always runs before this
			// callback, so its message is available here.
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name), signUpService.getMessage(), activity,
					false);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog can be cancelled with back but not by outside touches, and the screen behind
		// stays undimmed.
		progressDialog = ProgressDialog.show(activity, null, activity
				.getResources().getString(R.string.tag_pleaseWait), true, true);
		progressDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
	}

}
