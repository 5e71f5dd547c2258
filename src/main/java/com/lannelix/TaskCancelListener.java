package com.lannelix;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
	final CheckoutOptionsTask task;

	TaskCancelListener(CheckoutOptionsTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
