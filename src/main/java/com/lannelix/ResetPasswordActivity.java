/*
 * Shows a change-password form and, after local checks, starts ResetPasswordTask with the current
 * and new passwords. onCreate sets up the action bar with a bold white title and an up arrow, and
 * wires up the save button. onClick checks, in order, the network, that all three fields are
 * filled, and that the new password and the confirmation match. It shows one dialog for the first
 * check that fails. The up arrow and onDestroy both hide the soft keyboard.
 */
package com.lannelix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lannelix.comman.AppUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener
{

	private EditText newPasswordEdt;
	private EditText currentPasswordEdt;
	private EditText confirmPasswordEdt;
	private Button saveButton;
	private ActionBar actionBar;
	private KetanApplication app = null;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_activity);

		// for action bar
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.mipmap.ic_launcher);

		ImageView arrow = (ImageView)findViewById(android.R.id.home);
		// The home icon view may not be found, hence the null check; when it exists it gets 15 px
		// of left padding.
		if (arrow != null) arrow.setPadding(15, 0, 0, 0);

		SpannableString s = new SpannableString("Change Password");
		// Both spans cover the whole title, from 0 to its length.
		s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		actionBar.setTitle(s);

		app = (KetanApplication)getApplicationContext();

		currentPasswordEdt = (EditText)findViewById(R.id.reset_password_edt_currentPass);
		newPasswordEdt = (EditText)findViewById(R.id.reset_password_edt_newPass);
		confirmPasswordEdt = (EditText)findViewById(R.id.reset_password_edt_confirmPass);
		saveButton = (Button)findViewById(R.id.reset_password_btn_save);

		saveButton.setOnClickListener(this);

		// Focus passes through each field in turn and ends on the current password, because of the
		// final requestFocus.
		currentPasswordEdt.requestFocusFromTouch();
		newPasswordEdt.requestFocusFromTouch();
		confirmPasswordEdt.requestFocusFromTouch();
		currentPasswordEdt.requestFocus();
	}

	@Override
	public void onClick(View v) 
	{
		if(v == saveButton)
		{
			AppUtils.hideSoftKeyboard(ResetPasswordActivity.this);
	 		 
			// All checks must pass together; the else branch below works out which one failed.
			if(AppUtils.isNetworkAvailable(ResetPasswordActivity.this) && AppUtils.isNotEmpty(newPasswordEdt.getText().toString()) && AppUtils.isNotEmpty(confirmPasswordEdt.getText().toString()) && AppUtils.isNotEmpty(currentPasswordEdt.getText().toString())  && confirmPasswordEdt.getText().toString().equals(newPasswordEdt.getText().toString()))
			{
				 // Only the current and new passwords are passed; the confirmation is compared
				 // only here.
				 ResetPasswordTask resetPassTask = new ResetPasswordTask(this, ResetPasswordActivity.this, currentPasswordEdt.getText().toString(), newPasswordEdt.getText().toString());
				 resetPassTask.execute();
			}
			else
			{
				if(!AppUtils.isNetworkAvailable(ResetPasswordActivity.this))
				{
					AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), ResetPasswordActivity.this, false);	
				}
				else if(AppUtils.isNotEmpty(newPasswordEdt.getText().toString()) && AppUtils.isNotEmpty(confirmPasswordEdt.getText().toString()) && AppUtils.isNotEmpty(currentPasswordEdt.getText().toString()))
				{
					if(!confirmPasswordEdt.getText().toString().equals(newPasswordEdt.getText().toString()))
					{
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_conformPassword), ResetPasswordActivity.this , false);
					}
				}
				else
				{
					// Any blank field lands here, before the match is checked.
					AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_validData), ResetPasswordActivity.this , false);
				}
			}
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		AppUtils.hideSoftKeyboard(ResetPasswordActivity.this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
			// The up arrow hides the keyboard and closes the screen.
			case android.R.id.home:
				AppUtils.hideSoftKeyboard(ResetPasswordActivity.this);
	 			finish();
	 			return true;

			default:
	 			return super.onOptionsItemSelected(item);
		}
	}
}
