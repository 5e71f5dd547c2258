/*
 * Logs in with the given credentials off the UI thread and keeps the progress dialog in
 * fragment.progressDialog. On result 1 it tells MainActivity to refresh cart data, hides the
 * keyboard and leaves the login screen; otherwise it shows the service message in a dialog.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.MainActivity;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.LoginService;

public class LoginTask extends AsyncTask<Void, Void, Integer> {

	private Activity activity;
	private String username;
	private String password;
	private LoginService service;
	final LoginFragment fragment;

	public LoginTask(LoginFragment fragment,Activity activity, String username, String password) {
		this.fragment=fragment;
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		this.service = new LoginService(activity);
		return this.service.executeWebservice(username, password);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (result==1) {	
		
			((MainActivity)activity).cartsetData();
			AppUtils.hideSoftKeyboard(activity);
			// The screen is closed only while it still shows; the user may have left it already.
			if (fragment.isAdded())
				fragment.getFragmentManager().popBackStack();

		} else {
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),
					this.service.getMessage(),
					activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog can be cancelled by the back key only. With no cancel listener, the login
		// still completes and its result is handled.
		fragment.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait),
				true, true);
		fragment.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
	}

}
