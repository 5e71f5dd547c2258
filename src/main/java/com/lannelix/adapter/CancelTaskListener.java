/*
 * Cancels the running AddToCartTask when its progress dialog is cancelled, for example by the back
 * key.
 */
package com.lannelix.adapter;

import android.content.DialogInterface;

class CancelTaskListener implements DialogInterface.OnCancelListener {
    final AddToCartTask task;

    CancelTaskListener(AddToCartTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // With false the worker thread is not interrupted, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so no toast or wishlist removal follows.
        task.cancel(false);
    }
}
