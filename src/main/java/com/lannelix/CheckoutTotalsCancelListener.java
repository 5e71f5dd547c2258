/*
 * Cancels the given CheckoutTotalsTask with interruption; that task's onCancelled then finishes
 * its activity.
 */
package com.lannelix;

import android.content.DialogInterface;

class CheckoutTotalsCancelListener implements DialogInterface.OnCancelListener {
	final CheckoutTotalsTask task;

	CheckoutTotalsCancelListener(CheckoutTotalsTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
