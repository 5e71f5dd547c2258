/*
 * Closes the dialog it was built for when its view is clicked and, if told to, then finishes the
 * context, which must therefore be an Activity.
 */
package com.lannelix.comman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	private final boolean finishOnDismiss;
	private final Dialog dialog;
	private final Context context;

	DialogDismissListener(Dialog dialog, boolean finishOnDismiss, Context context) {
		this.dialog = dialog;
		this.finishOnDismiss = finishOnDismiss;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (finishOnDismiss) {
			((Activity) context).finish();
		}
	}
}
