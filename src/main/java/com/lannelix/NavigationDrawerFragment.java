/*
 * Drives a navigation drawer whose content is a menu loaded over the network. onCreate restores
 * the saved position and reads whether the user has already learned the drawer. onCreateView
 * inflates the menu layout and either starts MenuLoadTask or shows a tappable no-internet message
 * handled by RetryClickListener. The host activity must implement NavigationDrawerCallbacks and
 * must call setUp, which binds the DrawerLayout, builds the toggle and may open the drawer on
 * first launch. Until setUp runs, drawerLayout and drawerView are null, so closeDrawer and
 * isDrawerOpen do nothing but hide the keyboard, and drawerToggle is still null.
 */
package com.lannelix;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.MenuLoadTask;

/** Navigation drawer Fragment. */
public class NavigationDrawerFragment extends Fragment
{	
	/**
	 * The only writes to this field are the restore in onCreate and the value written back in
	 * onSaveInstanceState under "selected_navigation_drawer_position".
	 */
	private int currentPosition = 0;

	/**
	 * Set only when a saved instance state exists; setUp then skips the automatic opening, so a
	 * recreated screen does not reopen the drawer.
	 */
	private boolean fromSavedState;
	ActionBarDrawerToggle drawerToggle;

	/*
	 * Per the design guidelines, you should show the drawer on launch until the
	 * user manually expands it. This shared preference tracks this.
	 */

	boolean userLearnedDrawer;
	private View drawerView;

	private DrawerLayout drawerLayout;
	private NavigationDrawerCallbacks		callbacks;
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Read with a default of false, so a missing preference counts as not learned, and setUp
		// will open the drawer.
		userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);
		if (savedInstanceState != null)
		{
			currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
			fromSavedState = true;
			

		}

	    // Runs before setUp has assigned drawerLayout, so at this point it only hides the soft
	    // keyboard.
	    closeDrawer();
		

	}
	private void restoreActionBar()
	{
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}
	

	private ActionBar getActionBar()
	{
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * Hiding the keyboard is a side effect of every call, including the one made from
	 * onCreateOptionsMenu.
	 */
	public boolean isDrawerOpen()
	{
		AppUtils.hideSoftKeyboard(getActivity());
		return (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of actions
		// in the action bar.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement NavigationDrawerCallbacks; a mismatch fails here, at attach
			// time, with a ClassCastException.
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}
	
	/**
	 * drawerToggle is assigned only in setUp, so setUp must have run before a configuration change
	 * or a menu selection reaches this fragment.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, restore the app title in the action bar.
		if (drawerLayout != null && isDrawerOpen()) {
			restoreActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.hideSoftKeyboard(getActivity());
		// Inflated without a parent, so layout params from the root of menu_ui are not applied
		// against the container.
		View view = inflater.inflate(R.layout.menu_ui, null);
		LinearLayout parentLinearLayout = (LinearLayout)view.findViewById(R.id.menu_ui_ll);
		TextView messageTextView = (TextView) view.findViewById(R.id.menu_tv_no_internet);
		// Connectivity decides, once per view creation, whether the menu is fetched or the message
		// is shown with a "Click to reload" prompt.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			messageTextView.setVisibility(View.GONE);
			new MenuLoadTask(getActivity(), parentLinearLayout,messageTextView).execute();
		}else{
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(getResources().getString(R.string.tag_noInternet)+"\n\nClick to reload");
		}
		// The retry listener is attached in both branches, so the message view stays tappable even
		// after a successful load hides it.
		messageTextView.setOnClickListener(new RetryClickListener(this,messageTextView,parentLinearLayout));
		return view;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference stops the fragment holding the detached activity.
		callbacks = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putInt("selected_navigation_drawer_position", currentPosition);
	}	
	
	public void closeDrawer() {
		AppUtils.hideSoftKeyboard(getActivity());
		
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(drawerView);
		}
		

	}
	/**
	 * fragmentId must name the drawer view inside the host activity's layout, because it is looked
	 * up through getActivity().findViewById.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		drawerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// The drawer opens automatically only when the user has not learned it and this is not a
		// recreation from saved state.
		if (!userLearnedDrawer && !fromSavedState) {
			this.drawerLayout.openDrawer(drawerView);
		}
		// Defer code dependent on restoration of previous instance state.
		this.drawerLayout.post(new DrawerStateSyncRunnable(this));
		// The toggle is registered as the drawer listener, so opening and closing the drawer reach
		// it as events.
		this.drawerLayout.setDrawerListener(drawerToggle);
	}
}
