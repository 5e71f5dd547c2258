/*
 * Runs the fragment's drawer toggle syncState, so the toggle icon matches the drawer's current
 * state.
 */
package com.lannelix;

class DrawerStateSyncRunnable implements Runnable
{
	final NavigationDrawerFragment fragment;
	DrawerStateSyncRunnable(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}
}
