/*
 * Cancels the message load task, allowing its thread to be interrupted, when the progress dialog
 * opened in that task's onPreExecute is cancelled.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class ProductMessageCancelListener implements DialogInterface.OnCancelListener {
    final ProductMessageLoadTask task;

    ProductMessageCancelListener(ProductMessageLoadTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}

}
