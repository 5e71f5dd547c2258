/*
 * Collects sign-up details and starts SignUpTask when they pass the checks. onCreateView binds the
 * five fields, applies the Arial font from assets and stores the back-screen argument. onClick
 * validates the input only when the network is available. It then either launches the task with
 * the email, password, first name and last name, or shows one dialog naming the first problem
 * found.
 */
package com.lannelix.fragment;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

public class SignUpFragment extends Fragment implements View.OnClickListener{
	
	ProgressDialog progressDialog = null;
	private Button submitButton;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText emailField;
	private EditText passwordField;
	private EditText confirmPasswordField;
	View rootView;
	private String backScreen;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.singup_activity, container,
				false);
		// Read under the key "beckScreen"; the fragment must be created with arguments or
		// getArguments() returns null here.
		backScreen=getArguments().getString("beckScreen");
		submitButton = (Button) rootView.findViewById(R.id.singnup_activity_btn_submit);
		firstNameField = (EditText) rootView.findViewById(R.id.singnup_activity_edt_firstName);
		lastNameField = (EditText) rootView.findViewById(R.id.singnup_activity_edt_lastName);
		emailField = (EditText) rootView.findViewById(R.id.singnup_activity_edt_email);
		passwordField = (EditText) rootView.findViewById(R.id.singnup_activity_edt_password);
		confirmPasswordField = (EditText)rootView.findViewById(R.id.singnup_activity_edt_confirmPassword);
		submitButton.setOnClickListener(this);
		Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(),
                "Fonts/arial.ttf");
		emailField.setTypeface(custom_font);
		lastNameField.setTypeface(custom_font);
		firstNameField.setTypeface(custom_font);
		passwordField.setTypeface(custom_font);
		confirmPasswordField.setTypeface(custom_font);
		// Each field is focused in turn and the first name is focused last, so it holds the focus
		// when the form appears.
		emailField.requestFocusFromTouch();
		lastNameField.requestFocusFromTouch();
		firstNameField.requestFocusFromTouch();
		passwordField.requestFocusFromTouch();
		confirmPasswordField.requestFocusFromTouch();
		firstNameField.requestFocus();
		
		return rootView;
	}

	/**
	 * Unlike SearchProductListFragment, this hides the keyboard after the back navigation rather
	 * than before it.
	 */
	public void onBackPressed() {
	
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			getActivity().onBackPressed();
		}
		AppUtils.hideSoftKeyboard(getActivity());
	}
	

	@Override
	public void onClick(View v) {
		
		if(v==submitButton){
			AppUtils.hideSoftKeyboard(getActivity());
			if(AppUtils.isNetworkAvailable(getActivity())){
				// All checks must pass: every field is non-empty after trimming, the email is
				// valid, both passwords are longer than five trimmed characters, and the two
				// passwords are identical untrimmed. For example, "abc123" in both fields passes
				// the length test, while "abc12" fails it.
				if (confirmPasswordField.getText().toString().trim().length()>0 && emailField.getText().toString().trim().length()>0 && 
						 firstNameField.getText().toString().trim().length()>0 && lastNameField.getText().toString().trim().length()>0
						 && emailField.getText().toString().trim().length()>0 && 
						AppUtils.isEmailValid(emailField.getText().toString()) && passwordField.getText().toString().trim().length()>5 &&
						confirmPasswordField.getText().toString().trim().length()>5 &&
						confirmPasswordField.getText().toString().equals(passwordField.getText().toString()) ) {
					new SignUpTask(SignUpFragment.this, getActivity(), emailField.getText().toString(), passwordField.getText().toString()
							,firstNameField.getText().toString(), lastNameField.getText().toString()).execute();
				}else if(AppUtils.isNotEmpty (confirmPasswordField.getText().toString()) &&
						  AppUtils.isNotEmpty( firstNameField.getText().toString()) &&
						  AppUtils.isNotEmpty( lastNameField.getText().toString()) && 
						  AppUtils.isNotEmpty( emailField.getText().toString()) && 
						  AppUtils.isNotEmpty( passwordField.getText().toString())){
					
					if(!AppUtils.isEmailValid(emailField.getText().toString())){
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_emailValid), getActivity(), false);
					}else if(!confirmPasswordField.getText().toString().equals(passwordField.getText().toString())){
						AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_conformPassword), getActivity(), false);
					}else if( passwordField.getText().toString().trim().length()>5 && confirmPasswordField.getText().toString().trim().length()>5){
						 AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), getActivity(), false);
					}else{
						 // The passwords match but at least one is five characters or fewer once
						 // trimmed, for example "abc12" in both fields.
						 AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_minimumPassword), getActivity(), false);
					}
					
				}else{
					// At least one field failed isNotEmpty.
					AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), getActivity(), false);

				}
		   }else{
			// Without a network no field is checked at all; only the no-internet dialog appears.
			AppUtils.displayDialog(	getResources().getString(R.string.app_name), 
									getResources().getString(R.string.tag_noInternet), 
									getActivity(), 
									false);
		   }
		}
		 
	}

		
}
