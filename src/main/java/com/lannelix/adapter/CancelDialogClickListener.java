/*
 * Closes the delete confirmation dialog without starting any removal, so the cart item stays as it
 * is.
 */
package com.lannelix.adapter;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final RemoveConfirmClickListener owner;
    private final Dialog dialog;

    CancelDialogClickListener(RemoveConfirmClickListener removeListener, Dialog dialog) {
        owner = removeListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
