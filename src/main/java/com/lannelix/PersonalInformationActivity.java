/*
 * Edits the signed-in customer's email, first name and last name. onCreate styles the action bar,
 * fills the three fields from the application's SharedPreferences keys "email", "firstname" and
 * "lastname", and wires the save button. On save, the input passes only when the network is up,
 * the email is valid and both names are non-empty, and then PersonalInfoSaveTask is started with
 * the three values. Otherwise a dialog explains the first failing check.
 */
package com.lannelix;

import android.content.SharedPreferences;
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

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener{	
	private ActionBar actionBar;
	private EditText firstNameEditText,lastNameEditText,emailEditText;
	private Button saveButton;
	private KetanApplication app;
	private SharedPreferences preferences;
	/**
	 * Hides the keyboard as the activity is destroyed, in case a field still had focus.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.hideSoftKeyboard(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.personal_information_activity);
	    actionBar=getSupportActionBar();
	    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
		 ImageView image = (ImageView) findViewById(android.R.id.home);
		 
		 if (image != null) image.setPadding(15, 0, 0, 0); 
		 Spannable wordtoSpan = new SpannableString("Personal Information");    
       wordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
       wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, wordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
       actionBar.setTitle(wordtoSpan);  
       
     app=(KetanApplication) getApplicationContext();
	 emailEditText=(EditText) findViewById(R.id.personal_info_activity_edt_emailId);
	 firstNameEditText=(EditText) findViewById(R.id.personal_info_activity_edt_firstName);
	 lastNameEditText=(EditText) findViewById(R.id.personal_info_activity_edt_lastName);
	 saveButton=(Button) findViewById(R.id.personal_info_activity_btn_save);
	 saveButton.setOnClickListener(this);
	 preferences=app.getSharedPreferences();
	 // Missing keys default to "", so a customer with no stored profile sees three empty fields.
	 emailEditText.setText(preferences.getString("email", ""));
	 lastNameEditText.setText(preferences.getString("lastname", ""));
	 firstNameEditText.setText(preferences.getString("firstname", ""));
	 // Focus is requested three times in order; the last call wins, so the first-name field ends
	 // up focused.
	 emailEditText.requestFocusFromTouch();
	 lastNameEditText.requestFocusFromTouch();
	 firstNameEditText.requestFocusFromTouch();
	}
	@Override
	public void onClick(View v) {
		if(saveButton ==v){
			AppUtils.hideSoftKeyboard(this);
			// The four checks are combined with &&, so the save task starts only when all of them
			// pass, and the values are read from the fields again for the task.
			if (AppUtils.isNetworkAvailable(this)&&AppUtils.isEmailValid(emailEditText.getText().toString())&&AppUtils.isNotEmpty(firstNameEditText.getText().toString())&&AppUtils.isNotEmpty(lastNameEditText.getText().toString())) {
				new PersonalInfoSaveTask(this, this, emailEditText.getText().toString(), firstNameEditText.getText().toString(), lastNameEditText.getText().toString()).execute();
			}else {
				// The else branch re-runs the checks in the same order to choose a single message;
				// for example, an invalid email together with an empty first name reports only the
				// email error.
				if (!AppUtils.isNetworkAvailable(this)) {
					AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet), this,false);
				}else if (!AppUtils.isEmailValid(emailEditText.getText().toString())) {
					AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.msg_emailValid), this,false);
				}else if (!AppUtils.isNotEmpty(firstNameEditText.getText().toString()) || !AppUtils.isNotEmpty(lastNameEditText.getText().toString())) {
					AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_validData), this,false);
				}
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	// The keyboard is hidden before finishing, so it does not linger over the previous
	    	// screen.
	    	AppUtils.hideSoftKeyboard(this);
	    	finish();
	        return true;
	    default:
	        break;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
