/*
 * A drawer toggle tied to a navigation drawer fragment. On each open or close it asks the host
 * activity to rebuild its options menu. On the first open it also records in the default shared
 * preferences that the user has learned the drawer.
 */
package com.lannelix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle 
{
	final NavigationDrawerFragment fragment;
	NavigationDrawerToggle(NavigationDrawerFragment fragment,Activity activity, DrawerLayout mDrawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(activity, mDrawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.fragment = fragment;
	}
	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// Skip when the fragment is not added, since it then may have no activity to invalidate.
		if (!fragment.isAdded()) {
			return;
		}

		fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		if (!fragment.isAdded()) {
			return;
		}

		// Only the first open writes the preference; setting the field first keeps later opens
		// from committing the key again.
		if (!fragment.userLearnedDrawer) {
			// The user manually opened the drawer; store this flag to prevent auto-showing
			// the navigation drawer automatically in the future.
			fragment.userLearnedDrawer = true;
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(fragment.getActivity());
			sp.edit().putBoolean("navigation_drawer_learned", true)
			.commit();
		}

		fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
	}
}
