/*
 * Cancels its AddressListTask, interrupting it if it is running, when the progress dialog it is
 * attached to is cancelled.
 */
package com.lannelix;

import android.content.DialogInterface;

class AddressListCancelListener implements DialogInterface.OnCancelListener
{
	final AddressListTask task;
	
	AddressListCancelListener(AddressListTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		task.cancel(true);
	}

}
