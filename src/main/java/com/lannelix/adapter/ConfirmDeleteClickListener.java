/*
 * Runs when the user confirms deletion: it closes the dialog and starts CartRemoveTask for the
 * cart row's remove view.
 */
package com.lannelix.adapter;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final RemoveConfirmClickListener owner;
    private final Dialog dialog;
    private final View view;

    ConfirmDeleteClickListener(RemoveConfirmClickListener removeListener, Dialog dialog, View view) {
        owner = removeListener;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // this.view is the row's remove text, not the clicked OK button, so its tag gives the item
        // id and its id gives the row position.
        new CartRemoveTask(owner.adapter.context, this.view.getTag().toString(), this.view.getId()).execute();
    }
}
