/*
 * Turns a progress-dialog cancel into cancel(true) on the ProductDetailTask, whose onCancelled
 * then leaves the screen.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener{
	final ProductDetailTask task;

	TaskCancelListener(ProductDetailTask task) {
		this.task=task;
	}

	@Override   
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
