/*
 * Stops a running product detail task, allowing its worker thread to be interrupted, when the
 * dialog attached to it is cancelled.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class ProductDetailCancelListener implements DialogInterface.OnCancelListener
{

	final ProductViewFullDetailTask task;

	ProductDetailCancelListener(ProductViewFullDetailTask task){
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
	}

}
