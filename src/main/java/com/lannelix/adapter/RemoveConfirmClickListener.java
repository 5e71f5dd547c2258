/*
 * Asks for confirmation before removing a cart item. A non-cancelable dialog shows the app name
 * and the delete message. OK hands the tapped remove view to ConfirmDeleteClickListener, which
 * reads its item id and position; Cancel only closes the dialog.
 */
package com.lannelix.adapter;

import android.app.Dialog;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannelix.R;

class RemoveConfirmClickListener implements View.OnClickListener {
    final CartListAdapter adapter;

    RemoveConfirmClickListener(CartListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        final Dialog alertDialog = new Dialog(adapter.context, R.style.TransparantBlackDialog);
        final View v = LayoutInflater.from(adapter.context).inflate(R.layout.alert_dialog_conforim, null);
        alertDialog.setContentView(v);
        // Not cancelable, so the back key does not close it and only one of the two buttons does.
        alertDialog.setCancelable(false);

        TextView tvtitle = (TextView) v.findViewById(R.id.alert_dialog_conf_tv_tital);
        TextView tvMessage = (TextView) v.findViewById(R.id.alert_dialog_conf_tv_messahg);
        Button btnOk = (Button) v.findViewById(R.id.alert_dialog_conf_btn_yes);
        Button btnCancel = (Button) v.findViewById(R.id.alert_dialog_conf_btn_no);


        tvtitle.setText(adapter.context.getResources().getString(R.string.app_name));
        tvMessage.setText(Html.fromHtml(adapter.context.getResources().getString(R.string.msg_deleteComment)));
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        alertDialog.show();

        // view is the remove text tapped in the row, kept so the OK handler can read its tag and
        // id after the dialog closes.
        btnOk.setOnClickListener(new ConfirmDeleteClickListener(this, alertDialog, view));
        btnCancel.setOnClickListener(new CancelDialogClickListener(this, alertDialog));
    }
}
