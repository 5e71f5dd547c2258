/*
 * Checks a typed pin code on click: it hides the keyboard, then starts ZipcodeCheckTask when the
 * field has text and a network is available, shows a no-internet dialog when there is no network,
 * and otherwise shows a toast asking for a valid pin code.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

class PinCodeCheckClickListener implements View.OnClickListener {
    final ProductPagerAdapter adapter;
    private final EditText editText;
    private final TextView messageView;

    PinCodeCheckClickListener(ProductPagerAdapter adapter, EditText editText, TextView messageView) {
        this.adapter = adapter;
        this.editText = editText;
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, whichever branch runs.
        AppUtils.hideSoftKeyboard(this.adapter.activity);
        if (AppUtils.isNotEmpty(this.editText.getText().toString()) && AppUtils.isNetworkAvailable(this.adapter.activity)) {
            // The message view is passed so the task can update it.
            new ZipcodeCheckTask(this.adapter, this.adapter.activity, this.editText.getText().toString(), this.messageView).execute();
        } else if (!AppUtils.isNetworkAvailable(this.adapter.activity)) {
            // No network wins over an empty field: with both, only this dialog shows.
            AppUtils.displayDialog(this.adapter.activity.getResources().getString(R.string.app_name), this.adapter.activity.getResources().getString(R.string.tag_noInternet), this.adapter.activity, false);
        } else if (!AppUtils.isNotEmpty(this.editText.getText().toString())) {
            // Reached only with a network present and an empty field.
            Toast.makeText(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.tag_pinCodeVelid), Toast.LENGTH_SHORT).show();
        }
    }
}
