/*
 * Sends the form of ContactUsActivity through ContactUsRequest after ContactSubmitClickListener
 * has validated it. On result 1 it clears all four fields and shows the service message in a short
 * Toast. Any other result shows the message in a dialog and keeps the fields as they are.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.ContactUsRequest;

public class SubmitContactTask extends AsyncTask<Void, Void, Integer> {

    final ContactUsActivity contactActivity;
    private ContactUsRequest submitService;
    private ProgressDialog progressDialog = null;
    private Activity activity;

    public SubmitContactTask(ContactUsActivity contactActivity, Activity activity) {
        this.contactActivity = contactActivity;
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        submitService = new ContactUsRequest(activity);
        // The fields are read here in doInBackground, so the text present at that moment is what
        // gets sent.
        return submitService.executeWebservice(contactActivity.nameEdit.getText().toString(), contactActivity.emailEdit.getText().toString(), contactActivity.phoneEdit.getText().toString(), contactActivity.commentEdit.getText().toString());
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result == 1) {
            // The fields are cleared only on success, so a failed submit keeps the user's text for
            // another try.
            contactActivity.commentEdit.setText("");
            contactActivity.emailEdit.setText("");
            contactActivity.nameEdit.setText("");
            contactActivity.phoneEdit.setText("");
            Toast.makeText(activity, submitService.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),
                    submitService.getMessage(),
                    activity, false);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
