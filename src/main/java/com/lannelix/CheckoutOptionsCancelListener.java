/*
 * Cancels the given CheckoutOptionsTask, interrupting it if it is running, when its dialog is
 * cancelled.
 */
package com.lannelix;

import android.content.DialogInterface;

class CheckoutOptionsCancelListener implements DialogInterface.OnCancelListener {
	final CheckoutOptionsTask task;

	CheckoutOptionsCancelListener(CheckoutOptionsTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
