/*
 * Cancels the product info load task, allowing its running thread to be interrupted, when the
 * attached dialog is cancelled.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class ProductInfoCancelListener implements DialogInterface.OnCancelListener {
    final ProductInfoFullLoadTask task;

    ProductInfoCancelListener(ProductInfoFullLoadTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}

}
