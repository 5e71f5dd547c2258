/*
 * Cancels its ApplyCouponTask, interrupting it if it is running, when the attached progress dialog
 * is cancelled.
 */
package com.lannelix;

import android.content.DialogInterface;

class ApplyCouponCancelListener implements DialogInterface.OnCancelListener 
{
	final ApplyCouponTask task;
	
	ApplyCouponCancelListener(ApplyCouponTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
	}

}
