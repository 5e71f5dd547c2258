/*
 * Shows a profile menu whose four text entries each open an activity (personal information,
 * password reset, order details and address book), plus a subscription toggle. The toggle's first
 * state comes from the "subscriber" value in the application's shared preferences. Changes to it
 * are handed to ProfileCheckedChangeListener together with this fragment.
 */
package com.lannelix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannelix.AddressBookActivity;
import com.lannelix.KetanApplication;
import com.lannelix.MyOrderDetailActivity;
import com.lannelix.PersonalInformationActivity;
import com.lannelix.R;
import com.lannelix.ResetPasswordActivity;

public class UserProfileFragment extends Fragment implements View.OnClickListener {
	View rootView;
	private TextView personalInfoView;
	private TextView changePasswordView;
	private TextView myOrdersView;
	private TextView addressBookView;
	ToggleButton subscribeToggle;
	private SharedPreferences preferences;
	private KetanApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.user_profile_fragment, container, false);
		application = (KetanApplication) getActivity()
				.getApplicationContext();
		// The application context is cast to KetanApplication, so the app must declare that class
		// as its application or this cast throws.
		preferences=application.getSharedPreferences();
		
		personalInfoView = (TextView) rootView
				.findViewById(R.id.user_profile_tv_parsonalInfo);
		changePasswordView = (TextView) rootView
				.findViewById(R.id.user_profile_tv_changePassword);
		myOrdersView = (TextView) rootView
				.findViewById(R.id.user_profile_tv_myOrders);
		addressBookView = (TextView) rootView
				.findViewById(R.id.user_profile_tv_addressBook);

		subscribeToggle = (ToggleButton) rootView
				.findViewById(R.id.user_profile_subscribe_toggleButton);
		
		personalInfoView.setOnClickListener(this);
		addressBookView.setOnClickListener(this);
		changePasswordView.setOnClickListener(this);
		myOrdersView.setOnClickListener(this);
		// Only the string "1", in any letter case, checks the toggle; a missing key falls back to
		// "3" and so leaves it unchecked, as does any other value.
		if(preferences.getString("subscriber", "3").equalsIgnoreCase("1")){
			subscribeToggle.setChecked(true);
		}else{
			subscribeToggle.setChecked(false);
		}
		// Attached after setChecked, so the first state set above does not fire the listener.
		subscribeToggle.setOnCheckedChangeListener(new  ProfileCheckedChangeListener(UserProfileFragment.this) );
		return rootView;
	}

	

	@Override
	public void onClick(View v) {
		// Views are matched by reference; a click from any other view does nothing.
		if (v == personalInfoView) {
			startActivity(new Intent(getActivity(),
					PersonalInformationActivity.class));

		} else if (v == changePasswordView) {
			startActivity(new Intent(getActivity(),
					ResetPasswordActivity.class));

		} else if (v == myOrdersView) {
			startActivity(new Intent(getActivity(),
					MyOrderDetailActivity.class));

		} else if (v == addressBookView) {
			startActivity(new Intent(getActivity(), AddressBookActivity.class));
		}
	}
}
