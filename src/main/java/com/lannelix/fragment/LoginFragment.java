/*
 * Shows the login form and routes its three tappable views. The forgot-password and sign-up links
 * each replace the fragment in R.id.container with a new screen and add it to the back stack. The
 * login button checks connectivity and input before starting a LoginTask. The backScreen value
 * read from the arguments in onCreateView is passed unchanged to the sign-up screen. onResume
 * reads customerId from the application's shared preferences and backs out of this screen when it
 * is non-empty, so onCreateView must already have set app.
 */
package com.lannelix.fragment;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;

public class LoginFragment extends Fragment implements View.OnClickListener {

	private EditText emailEditText, passwordEditText;
	private Button loginButton;
	View rootView;
	ProgressDialog progressDialog = null;
	private KetanApplication app;
	private TextView signUpTextView, forgotTextView;
	/**
	 * Holds the "beckScreen" argument; onCreateView reads it and the sign-up branch forwards it
	 * under the same key.
	 */
	private String backScreen;
	private TextView skipTextView;

	/**
	 * Pops one back-stack entry when there is any, otherwise lets the activity handle back; the
	 * keyboard is hidden in both cases.
	 */
	public void onBackPressed() {
		if(getFragmentManager().getBackStackEntryCount()>0){
			getFragmentManager().popBackStack();

		} else {
			getActivity().onBackPressed();
		}
		AppUtils.hideSoftKeyboard(getActivity());
	}


	@Override
	public void onClick(View view) {
		if (view == forgotTextView) {
			FragmentManager fragmentManager = getFragmentManager();
			Fragment forgotFragment = new ForgotPasswordFragment();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.container, forgotFragment);
			// With this entry, pressing back returns from the forgot-password screen to this one.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();

		} else if (view == signUpTextView) {
			Fragment signUpFragment = new SignUpFragment();
			Bundle bundle = new Bundle();
			bundle.putString("beckScreen", backScreen);
			signUpFragment.setArguments(bundle);
			FragmentTransaction fragmentTransaction = getFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.container, signUpFragment);
			// Unlike the unnamed forgot-password entry, this one is named "login", so a later
			// popBackStack can target it by that name.
			fragmentTransaction.addToBackStack("login");
			fragmentTransaction.commit();
		}
		else if (view == loginButton) {
			if (AppUtils.isNetworkAvailable(getActivity())) {
				// Any of three failures (malformed email, empty password, empty email) blocks the
				// request. With both fields filled the email must be malformed, so msg_emailValid
				// shows; with either field empty, msg_enterValus shows.
				if (!AppUtils.isEmailValid(emailEditText.getText().toString())
						|| !AppUtils.isNotEmpty(passwordEditText.getText()
								.toString())
						|| !AppUtils.isNotEmpty(emailEditText.getText()
								.toString())) {
					if ((AppUtils.isNotEmpty(emailEditText.getText()
							.toString()))
							&& (AppUtils.isNotEmpty(passwordEditText.getText()
									.toString()))) {
						if (!AppUtils.isEmailValid(emailEditText.getText()
								.toString())) {
							AppUtils.displayDialog(getResources().getString(
									R.string.app_name), getResources()
									.getString(R.string.msg_emailValid),
									getActivity(), false);
						} else {
							AppUtils.displayDialog(getResources().getString(
									R.string.app_name), getResources()
									.getString(R.string.msg_enterValus),
									getActivity(), false);
						}
					} else {
						AppUtils.displayDialog(
								getResources().getString(R.string.app_name),
								getResources().getString(
										R.string.msg_enterValus),
								getActivity(), false);
					}
				} else {
					// Reached only when the network is up, the email is well formed and both
					// fields are non-empty; the task gets this fragment and the raw field texts.
					new LoginTask(LoginFragment.this, getActivity(),
							emailEditText.getText().toString(),
							passwordEditText.getText().toString()).execute();
				}
			} else {
				// With no network the fields are not validated at all.
				AppUtils.displayDialog(
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.tag_noInternet),
						getActivity(), false);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.login_activity, container, false);
		// getArguments() must be non-null, so whoever creates this fragment has to set arguments;
		// a missing key only leaves backScreen null.
		backScreen = getArguments().getString("beckScreen");
		skipTextView = (TextView) rootView
				.findViewById(R.id.login_activity_tv_skip);
		signUpTextView = (TextView) rootView
				.findViewById(R.id.login_activity_tv_signUp);

		forgotTextView = (TextView) rootView
				.findViewById(R.id.login_activity_tv_forgot);
		// The cast requires the application class to be KetanApplication; onResume reads app, so
		// this assignment has to happen first.
		app = (KetanApplication) getActivity().getApplicationContext();

		emailEditText = (EditText) rootView
				.findViewById(R.id.login_activity_edt_email);
		passwordEditText = (EditText) rootView
				.findViewById(R.id.login_activity_edt_password);
		loginButton = (Button) rootView
				.findViewById(R.id.login_activity_btn_login);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/arial.ttf");

		emailEditText.setTypeface(font);
		passwordEditText.setTypeface(font);

		skipTextView.setVisibility(View.GONE);

		// Touch focus is requested on both fields and then normal focus on email, so email ends up
		// holding focus.
		emailEditText.requestFocusFromTouch();
		passwordEditText.requestFocusFromTouch();
		emailEditText.requestFocus();
		signUpTextView.setOnClickListener(this);
		forgotTextView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {

		// leave the login screen once a customer is already signed in
		String id = app.getSharedPreferences().getString("customerId",
				"").trim();
		if (id.length() > 0) {
			// Same pop-or-delegate choice as onBackPressed; when the stack is empty, onBackPressed
			// checks it again and hands back to the activity.
			if(getFragmentManager().getBackStackEntryCount()>0){
				getFragmentManager().popBackStack();
				
			} else {
				onBackPressed();
			}
			AppUtils.hideSoftKeyboard(getActivity());
		}

		super.onResume();
	}
}
