/*
 * Sends a password-reset request for the given email off the UI thread, behind a progress dialog.
 * On result 1 it closes the screen, hides the keyboard and toasts the service message; otherwise
 * it shows that message in a dialog.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.ForgetPasswordService;

public class ForgotPasswordTask extends AsyncTask<Void, Void, Integer> {

	private Activity activity;
	private String email;
	private ProgressDialog progressDialog = null;
	private ForgetPasswordService service;
	final ForgotPasswordFragment fragment;
	public ForgotPasswordTask(ForgotPasswordFragment fragment,Activity activity, String email) {
		this.fragment=fragment;
		this.activity = activity;
		this.email = email;
		
	}

	@Override
	protected Integer doInBackground(Void... params) {
		this.service = new ForgetPasswordService(activity);

		return this.service.executeWebservice(email);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// The null and isShowing check covers a dialog that the back key has already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (result==1) {
			// The screen is closed only while it still shows; the user may have left it already.
			if (fragment.isAdded())
				fragment.getFragmentManager().popBackStack();
			AppUtils.hideSoftKeyboard(activity);
			Toast.makeText(activity, this.service.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),
					this.service.getMessage(), activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is indeterminate and can be cancelled by the back key but not by an outside
		// touch. No cancel listener is set, so cancelling only closes the dialog and the result is
		// still handled.
		progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait),
				true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
	}

}
