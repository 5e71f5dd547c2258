/*
 * Cancels the product-list task when its progress dialog is cancelled, so the task's onCancelled
 * runs instead of onPostExecute.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class CategoryProductCancelListener implements DialogInterface.OnCancelListener{
	final CategoryProductTask task;
	
	
	
	CategoryProductCancelListener(CategoryProductTask task) {
		this.task = task;
	}



	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);		
	}

}
