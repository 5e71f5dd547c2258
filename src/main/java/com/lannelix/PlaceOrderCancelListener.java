/*
 * Cancels its PlaceOrderTask, interrupting it if it is running, when the attached progress dialog
 * is cancelled.
 */
package com.lannelix;

import android.content.DialogInterface;

class PlaceOrderCancelListener implements DialogInterface.OnCancelListener
{
	final PlaceOrderTask task;
	
	PlaceOrderCancelListener(PlaceOrderTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
	}

}
