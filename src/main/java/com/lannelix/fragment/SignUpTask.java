/*
 * Submits the sign-up form fields to the sign-up service in the background while a progress dialog
 * shows. On success it leaves the sign-up screen; on failure it shows the service's message. The
 * dialog is kept in the fragment's progressDialog field rather than in the task, so both can reach
 * it.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.service.SignUpService;

/**
 * Async task for sign up request
 * 
 */
public class SignUpTask extends AsyncTask<Void, Void, Integer>
{
	final SignUpFragment fragment;
	private Activity activity;
	private String email;
	private String firstName;
	private String lastName;
	private String password;
	private SignUpService service;

	public SignUpTask(SignUpFragment fragment, Activity activity, String userEmail, String userPassword, String firstName, String lastName)
	{
		this.fragment = fragment;
		this.activity = activity;
		this.email = userEmail;
		this.firstName = firstName;
		this.lastName = lastName;
		this.password = userPassword;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The dialog can be cancelled, but no cancel listener is set, so cancelling only hides it
		// and the request still completes.
		fragment.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
		fragment.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		fragment.progressDialog.setCanceledOnTouchOutside(false);

	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		service = new SignUpService(activity);
		return service.executeWebservice(email, password, firstName, lastName);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);

		if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();

		// A successful sign-up leaves the screen only while it still shows.
		if (result == 1 && fragment.isAdded())
		{
			AppUtils.hideSoftKeyboard(fragment.getActivity());
			// Leaving pops the back stack when it has entries and otherwise falls back to the
			// fragment's back handling; the keyboard is hidden before either.
			if (fragment.getFragmentManager().getBackStackEntryCount() > 0)
			{

				fragment.getFragmentManager().popBackStack();

			}
			else
			{
				fragment.onBackPressed();
			}

		}
		else if (result != 1)
		{
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), service.getMessage(), activity, false);
		}
	}
}
