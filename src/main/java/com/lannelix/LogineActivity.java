/*
 * Shows the login screen with the action bar hidden. It offers links to password recovery and
 * sign-up, a skip option, and an email/password login. Skipping stores a loginSkip flag in the
 * shared preferences and goes straight to MainActivity. Login first checks for a network
 * connection. It then validates the fields locally and shows one dialog for the first problem it
 * finds, or starts LoginTask with the entered values.
 */
package com.lannelix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelix.comman.AppUtils;

public class LogineActivity extends BaseActivity implements View.OnClickListener {
	private TextView skipView, signUpView, forgotView, staySignedView;
	private Button loginButton;
	private EditText emailEdit, passwordEdit;
	private KetanApplication app;
	private SharedPreferences preferences;
	private ActionBar actionBar;
	ProgressDialog progressDialog = null;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		actionBar = getSupportActionBar();
		actionBar.hide();
		app = (KetanApplication) getApplicationContext();
		// The same preferences object is read again through app in onClick, so both refer to the
		// application's single file.
		preferences = app.getSharedPreferences();
		skipView = (TextView) findViewById(R.id.login_activity_tv_skip);
		signUpView = (TextView) findViewById(R.id.login_activity_tv_signUp);
		forgotView = (TextView) findViewById(R.id.login_activity_tv_forgot);
		staySignedView = (TextView) findViewById(R.id.login_activity_tv_staySigned);
		emailEdit = (EditText) findViewById(R.id.login_activity_edt_email);
		passwordEdit = (EditText) findViewById(R.id.login_activity_edt_password);
		emailEdit.requestFocusFromTouch();
		passwordEdit.requestFocusFromTouch();
		// Both fields take touch focus first, but this final call leaves the email field focused.
		emailEdit.requestFocus();
		// Loaded from the app's assets; a missing file makes createFromAsset throw and stops
		// onCreate.
		Typeface font = Typeface.createFromAsset(getAssets(), "Fonts/arial.ttf");
		emailEdit.setTypeface(font);
		passwordEdit.setTypeface(font);
		loginButton = (Button) findViewById(R.id.login_activity_btn_login);
		skipView.setOnClickListener(this);
		signUpView.setOnClickListener(this);
		forgotView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.hideSoftKeyboard(LogineActivity.this);
	}

	@Override
	public void onClick(View v) {
		if (v == forgotView) {
			Intent intent = new Intent(LogineActivity.this, FogotPasswordActivity.class);
			startActivity(intent);
		} else if (v == signUpView) {
			Intent signUp = new Intent(LogineActivity.this, SignUpActivity.class);
			startActivity(signUp);
		} else if (v == skipView) {
			// finish only marks this screen for closing, so the preference write and the start of
			// MainActivity below still run.
			finish();
			SharedPreferences.Editor editor = app.getSharedPreferences().edit();
			editor.putBoolean("loginSkip", true);
			// commit writes synchronously, so the flag is stored before MainActivity starts.
			editor.commit();
			Intent login = new Intent(LogineActivity.this, MainActivity.class);
			startActivity(login);
		} else if (v == staySignedView) {
		} else if (v == loginButton) {
			if (AppUtils.isNetworkAvailable(LogineActivity.this)) {
				// Fails when the email is invalid or the password is blank after trimming.
				if (!AppUtils.isEmailValid(emailEdit.getText().toString()) || passwordEdit.getText().toString().trim().length() < 1) {
					// When both fields are non-empty, the only remaining failures are an invalid
					// email or a whitespace-only password. For example, a valid email with a
					// password of three spaces gets the enter-values message.
					if (AppUtils.isNotEmpty(emailEdit.getText().toString()) && AppUtils.isNotEmpty(passwordEdit.getText().toString())) {
						if (!AppUtils.isEmailValid(emailEdit.getText().toString()))
							AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_emailValid), LogineActivity.this, false);
						else
							AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), LogineActivity.this, false);
					} else
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), LogineActivity.this, false);
				} else
					new LoginTask(LogineActivity.this, LogineActivity.this, emailEdit.getText().toString(), passwordEdit.getText().toString()).execute();

			} else
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), LogineActivity.this, false);
		}
	}
}
