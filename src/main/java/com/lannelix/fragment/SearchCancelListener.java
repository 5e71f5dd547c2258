/*
 * Cancels the search task, allowing thread interruption, when its progress dialog is cancelled;
 * the task's onCancelled then leaves the screen.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnCancelListener
{

	final SearchProductLoadTask task;

	SearchCancelListener(SearchProductLoadTask task)
	{
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
	}

}
