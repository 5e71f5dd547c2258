/*
 * Cancels the wrapped add-to-cart task with cancel(false) whenever its progress dialog is
 * cancelled.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener{

	final ProductAddToCartTask task;
	ProgressCancelListener(ProductAddToCartTask taskOption) {
		task = taskOption;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(false);
	}

	

}
