/*
 * Sends a password change on a background thread while a progress dialog is shown, then reports
 * the result. onPreExecute opens the dialog, doInBackground calls ResetPasswordRequest with both
 * passwords, and onPostExecute closes the dialog. It then shows the service's own message for both
 * success and failure; the outcomes differ only in the final flag passed to displayDialog.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.ResetPasswordRequest;

public class ResetPasswordTask extends AsyncTask<Void, Void, Integer> {

	final ResetPasswordActivity resetActivity;
	private ResetPasswordRequest resetService;
	private ProgressDialog progressDialog = null;
	private Activity activity;
	private String currentPassword;
	private String newPassword;

	public ResetPasswordTask(ResetPasswordActivity resetActivity,
			Activity activity, String currentPassword, String newPassword) {
		this.resetActivity = resetActivity;
		this.activity = activity;
		this.currentPassword = currentPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		resetService = new ResetPasswordRequest(activity);
		// The new password is passed first and the current one second, the reverse of the
		// constructor's order.
		return resetService.executeWebservice(newPassword, currentPassword);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// resetService is read here safely because AsyncTask runs onPostExecute only after
		// doInBackground has assigned it and returned.
		if (result == 1) {
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name), resetService.getMessage(), activity,
					true);
		} else {
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name), resetService.getMessage(), activity,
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
