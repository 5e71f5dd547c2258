/*
 * Collects an email address with the action bar hidden and, on submit, starts ForgotPasswordTask
 * when the device is online and the address is valid. Otherwise it shows a single dialog
 * explaining the first problem it finds.
 */
package com.lannelix;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lannelix.comman.AppUtils;

public class FogotPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText emailEdit;
	private Button submitButton;
	private ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_activity);
		actionBar = getSupportActionBar();
		actionBar.hide();
		emailEdit = (EditText) findViewById(R.id.forgot_activity_edt_email);
		submitButton = (Button) findViewById(R.id.forgot_activity_btn_submit);
		emailEdit.requestFocusFromTouch();
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard the email field may have opened.
		AppUtils.hideSoftKeyboard(FogotPasswordActivity.this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			if (AppUtils.isNetworkAvailable(FogotPasswordActivity.this) && AppUtils.isEmailValid(emailEdit.getText().toString())) {
				// The raw, untrimmed text is passed to the task.
				new ForgotPasswordTask(FogotPasswordActivity.this, FogotPasswordActivity.this, emailEdit.getText().toString()).execute();
			} else if (!AppUtils.isNetworkAvailable(FogotPasswordActivity.this))
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), FogotPasswordActivity.this, false);
			else if (!AppUtils.isNotEmpty(emailEdit.getText().toString()))
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), FogotPasswordActivity.this, false);
			else if (!AppUtils.isEmailValid(emailEdit.getText().toString()))
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_emailValid), FogotPasswordActivity.this, false);
		}
	}
}
