/*
 * Turns each change of the subscription toggle into a profile update request: checked sends status
 * 1 and unchecked sends status 0.
 */
package com.lannelix.fragment;

import android.widget.CompoundButton;

/**
 * this listener capture subscription button action
 * 
 */
class ProfileCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final UserProfileFragment fragment;

	ProfileCheckedChangeListener(UserProfileFragment userProfileFragment)
	{
		fragment = userProfileFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// A new task is built for every change because an AsyncTask instance can be executed only
		// once.
		if (isChecked)
			new ProfileUpdateTask(fragment, fragment.getActivity(), 1).execute();
		else
			new ProfileUpdateTask(fragment, fragment.getActivity(), 0).execute();
	}
}
