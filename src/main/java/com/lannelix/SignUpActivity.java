/*
 * Collects a first name, last name, email and a password with confirmation, checks them locally,
 * and starts SignUpTask when they pass. The action bar is hidden, and all five fields use an Arial
 * font loaded from assets. onClick checks the network first and then runs one combined test. On
 * failure it walks the checks in order: empty fields, email format, password match, then length.
 * It shows a dialog for the first one that fails.
 */
package com.lannelix;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lannelix.comman.AppUtils;

public class SignUpActivity extends BaseActivity implements View.OnClickListener
{
	private EditText firstNameEdt;
	private EditText lastNameEdt;
	private EditText emailEdt;
	private EditText confirmPasswordEdt;
	private EditText passwordEdt;
	private Button submitButton;
	private ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singup_activity);

		// for action bar
		actionBar = getSupportActionBar();
		actionBar.hide();

		submitButton = (Button)findViewById(R.id.singnup_activity_btn_submit);
		firstNameEdt = (EditText)findViewById(R.id.singnup_activity_edt_firstName);
		lastNameEdt = (EditText)findViewById(R.id.singnup_activity_edt_lastName);
		emailEdt = (EditText)findViewById(R.id.singnup_activity_edt_email);
		passwordEdt = (EditText)findViewById(R.id.singnup_activity_edt_password);
		confirmPasswordEdt = (EditText)findViewById(R.id.singnup_activity_edt_confirmPassword);

		// Focus passes through each field in turn and ends on the first name field.
		emailEdt.requestFocusFromTouch();
		lastNameEdt.requestFocusFromTouch();
		firstNameEdt.requestFocusFromTouch();
		passwordEdt.requestFocusFromTouch();
		confirmPasswordEdt.requestFocusFromTouch();
		firstNameEdt.requestFocus();

		// Loads the font from the assets path Fonts/arial.ttf; createFromAsset fails if the file
		// is not there.
		Typeface tf = Typeface.createFromAsset(getAssets(), "Fonts/arial.ttf");
		emailEdt.setTypeface(tf);
		lastNameEdt.setTypeface(tf);
		firstNameEdt.setTypeface(tf);
		passwordEdt.setTypeface(tf);
		confirmPasswordEdt.setTypeface(tf);


		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) 
	{
		if(view == submitButton)
		{
			AppUtils.hideSoftKeyboard(SignUpActivity.this);

			if(AppUtils.isNetworkAvailable(SignUpActivity.this))
			{
				// Fields are trimmed before the emptiness checks. Both passwords must match
				// exactly, untrimmed, and each must be longer than five characters once trimmed:
				// "abc123" (6) passes and "abc12" (5) does not.
				if( confirmPasswordEdt.getText().toString().trim().length() > 0 && firstNameEdt.getText().toString().trim().length() > 0 && lastNameEdt.getText().toString().trim().length() > 0 && 
					emailEdt.getText().toString().trim().length() > 0 && passwordEdt.getText().toString().trim().length() > 0 && AppUtils.isEmailValid(emailEdt.getText().toString()) && 
					confirmPasswordEdt.getText().toString().equals(passwordEdt.getText().toString()) && passwordEdt.getText().toString().trim().length() > 5 && confirmPasswordEdt.getText().toString().trim().length() > 5)
				{
					//start asynch to perform network request
					SignUpTask signUpTask = new SignUpTask(this, SignUpActivity.this, emailEdt.getText().toString(), passwordEdt.getText().toString(), firstNameEdt.getText().toString(), lastNameEdt.getText().toString());
					// The confirmation is not sent; the task receives only the email, the password
					// and the two names.
					signUpTask.execute();
				}
				else
				{
					// These checks use AppUtils.isNotEmpty rather than the trimmed length used in
					// the combined test.
					if(!AppUtils.isNotEmpty(confirmPasswordEdt.getText().toString()) || !AppUtils.isNotEmpty(firstNameEdt.getText().toString()) ||
						!AppUtils.isNotEmpty(lastNameEdt.getText().toString()) || !AppUtils.isNotEmpty(emailEdt.getText().toString()) || 
						!AppUtils.isNotEmpty(passwordEdt.getText().toString()))
					{	
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), SignUpActivity.this , false);
					}
					else if(!AppUtils.isEmailValid(emailEdt.getText().toString()))
					{
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_emailValid), SignUpActivity.this, false);	
					}
					else if(!confirmPasswordEdt.getText().toString().equals(passwordEdt.getText().toString()))
					{
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_conformPassword), SignUpActivity.this , false);
					}
					else if(passwordEdt.getText().toString().trim().length() > 5 && confirmPasswordEdt.getText().toString().trim().length() > 5)
					{
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), SignUpActivity.this , false);
					}
					else
					{
						// At least one password, once trimmed, has five or fewer characters.
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_minimumPassword), SignUpActivity.this, false);	
					}
				}
			}
			else
			{
				// Without a network, no field is checked.
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), SignUpActivity.this, false);
			}
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		AppUtils.hideSoftKeyboard(SignUpActivity.this);
	}
}
