/*
 * Sends a forgot-password request for one email through ForgetPasswordService on a background
 * thread. A progress dialog is shown from onPreExecute until onPostExecute. Both a result of 1 and
 * any other result show the service's message; only the last flag passed to AppUtils.displayDialog
 * differs.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.ForgetPasswordService;

public class ForgotPasswordTask extends AsyncTask<Void, Void, Integer> {

    final FogotPasswordActivity forgotPasswordActivity;
    /**
     * Created in doInBackground and read in onPostExecute for its message, so it is null until the
     * task has run.
     */
    private ForgetPasswordService forgotService;
    private ProgressDialog progressDialog = null;
    private Activity activity;
    private String email;

    public ForgotPasswordTask(FogotPasswordActivity forgotPasswordActivity, Activity activity, String email) {
        this.forgotPasswordActivity = forgotPasswordActivity;
        this.activity = activity;
        this.email = email;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        forgotService = new ForgetPasswordService(activity);
        return forgotService.executeWebservice(this.email);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result == 1) {

            AppUtils.displayDialog(forgotPasswordActivity.getResources().getString(R.string.app_name),
                    forgotService.getMessage(),
                    activity, true);
        } else {
            AppUtils.displayDialog(forgotPasswordActivity.getResources().getString(R.string.app_name),
                    forgotService.getMessage(),
                    activity, false);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog can be cancelled by the back key, but outside touches are disabled. Clearing
        // FLAG_DIM_BEHIND leaves the screen behind it undimmed.
        progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
