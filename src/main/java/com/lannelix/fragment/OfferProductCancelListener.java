/*
 * Cancels the offer-product task when its progress dialog is cancelled, so its onCancelled runs
 * instead of onPostExecute.
 */
package com.lannelix.fragment;

import android.content.DialogInterface;

class OfferProductCancelListener implements DialogInterface.OnCancelListener {
	final OfferProductTask task;

	OfferProductCancelListener(OfferProductTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}

}
