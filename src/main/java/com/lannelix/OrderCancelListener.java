package com.lannelix;

import android.content.DialogInterface;

class OrderCancelListener implements DialogInterface.OnCancelListener {
	final PlaceOrderTask2 task;

	OrderCancelListener(PlaceOrderTask2 task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
