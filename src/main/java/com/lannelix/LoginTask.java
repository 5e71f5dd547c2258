/*
 * Signs a user in through LoginService with the given email and password. The progress dialog is
 * kept in the progressDialog field of LogineActivity. On result 1 it hides the soft keyboard,
 * finishes the login activity and starts MainActivity; otherwise it shows the service message.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.LoginService;

public class LoginTask extends AsyncTask<Void, Void, Integer> {

    final LogineActivity loginActivity;
    private LoginService loginService;
    private Activity activity;
    private String email, password;

    public LoginTask(LogineActivity loginActivity, Activity activity, String email, String password) {
        this.loginActivity = loginActivity;
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        loginService = new LoginService(this.activity);
        return loginService.executeWebservice(email, password);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (loginActivity.progressDialog != null && loginActivity.progressDialog.isShowing())
            loginActivity.progressDialog.dismiss();
        if (result == 1) {
            AppUtils.hideSoftKeyboard(activity);
            // finish comes before startActivity. MainActivity still starts, and the login screen
            // is removed, so pressing back does not return to it.
            loginActivity.finish();
            Intent homeIntent = new Intent(activity, MainActivity.class);
            loginActivity.startActivity(homeIntent);
        } else {
            AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), loginService.getMessage(), activity, false);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Written to the activity's field so that onPostExecute dismisses this same dialog.
        loginActivity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
        loginActivity.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loginActivity.progressDialog.setCanceledOnTouchOutside(false);
    }
}
