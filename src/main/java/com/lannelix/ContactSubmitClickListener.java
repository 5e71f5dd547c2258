/*
 * Checks the contact form on ContactUsActivity each time its submit control is clicked. It starts
 * a SubmitContactTask only if all four fields are filled, the email passes AppUtils.isEmailValid
 * and a network is available. Otherwise it shows a single dialog for the first condition that
 * failed.
 */
package com.lannelix;

import android.view.View;

import com.lannelix.comman.AppUtils;

class ContactSubmitClickListener implements View.OnClickListener {

    /**
     * The activity whose four EditText fields are read on every click. It is also the context for
     * the network check and for the dialogs.
     */
    final ContactUsActivity contactActivity;

    ContactSubmitClickListener(ContactUsActivity contactActivity) {
        this.contactActivity = contactActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNotEmpty(contactActivity.commentEdit.getText().toString())
                && AppUtils.isNotEmpty(contactActivity.emailEdit.getText().toString())
                && AppUtils.isNotEmpty(contactActivity.nameEdit.getText().toString())
                && AppUtils.isNotEmpty(contactActivity.phoneEdit.getText().toString())
                && AppUtils.isEmailValid(contactActivity.emailEdit.getText().toString())
                && AppUtils.isNetworkAvailable(contactActivity)) {

            // The activity is passed twice because the task takes it both as the form owner and as
            // the Activity that hosts its progress dialog.
            new SubmitContactTask(contactActivity, contactActivity).execute();

        } else {
            // The checks are repeated here only to pick one message. Empty fields come first, then
            // an invalid email, then no network. For example, a filled form with a bad email shows
            // only the email message, even when offline.
            if (AppUtils.isNotEmpty(contactActivity.commentEdit.getText().toString())
                    && AppUtils.isNotEmpty(contactActivity.emailEdit.getText().toString())
                    && AppUtils.isNotEmpty(contactActivity.nameEdit.getText().toString())
                    && AppUtils.isNotEmpty(contactActivity.phoneEdit.getText().toString())) {
                if (!AppUtils.isEmailValid(contactActivity.emailEdit.getText().toString())) {
                    AppUtils.displayDialog(contactActivity.getResources().getString(R.string.app_name), contactActivity.getResources().getString(R.string.msg_emailValid),
                            contactActivity, false);
                } else if (!AppUtils.isNetworkAvailable(contactActivity)) {
                    AppUtils.displayDialog(contactActivity.getResources().getString(R.string.app_name), contactActivity.getResources().getString(R.string.tag_noInternet),
                            contactActivity, false);
                }
            } else {
                AppUtils.displayDialog(contactActivity.getResources().getString(R.string.app_name), contactActivity.getResources().getString(R.string.msg_enterValus),
                        contactActivity, false);
            }
        }
    }
}
