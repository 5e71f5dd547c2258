/*
 * Fetches the category tree on a background thread, then rebuilds the drawer's LinearLayout on the
 * main thread in onPostExecute. On success it adds category rows depth first, then the fixed
 * screen rows in the order listed. Each row gets its own MenuRowClickListener, which either swaps
 * the container fragment onto the back stack or starts an activity. The activity passed in must be
 * a FragmentActivity that hosts a NavigationDrawerFragment under navigation_drawer.
 */
package com.lannelix.comman;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.CartlistActivity;
import com.lannelix.ContactUsActivity;
import com.lannelix.FollowUsActivity;
import com.lannelix.NavigationDrawerFragment;
import com.lannelix.R;
import com.lannelix.fragment.CategoryToProductListFragment;
import com.lannelix.fragment.HomeFragment;
import com.lannelix.fragment.HomeFragmentOnlyCategory;
import com.lannelix.fragment.OfferFragment;
import com.lannelix.fragment.PoliciesFragment;
import com.lannelix.fragment.SearchProductListFragment;
import com.lannelix.fragment.UserProfileFragment;
import com.lannelix.fragment.WishlistFragment;
import com.lannelix.model.CategoryNode;
import com.lannelix.service.CategoryMenuService;

import java.util.ArrayList;

/**
 * Fills the navigation drawer: one row per category of the server's tree (sub-levels indented),
 * opening that category's products, then one row per screen of the app. A row closes the drawer.
 * When the categories cannot be loaded, the message view shows why and retries on a tap.
 */
public class MenuLoadTask extends AsyncTask<Void, Void, Integer> {

	private final Activity activity;
	private final LinearLayout menuLayout;
	private final TextView messageView;
	/**
	 * Set in doInBackground and read in onPostExecute; AsyncTask runs the second after the first,
	 * so the field is filled by then.
	 */
	private CategoryMenuService menuService;

	public MenuLoadTask(Activity activity, LinearLayout menuLayout, TextView messageView) {
		this.activity = activity;
		this.menuLayout = menuLayout;
		this.messageView = messageView;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		menuService = new CategoryMenuService(activity);
		// A result of 1 is treated as success; every other value takes the message branch.
		return menuService.executeWebservice();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Old rows are cleared first, so running the task again replaces the menu rather than
		// appending a second copy.
		menuLayout.removeAllViews();
		if (result == 1) {
			messageView.setVisibility(View.GONE);
			// Category rows start at level 0 and come before all fixed rows.
			addCategoryRows(menuService.getMenuList(), 0);
			addRow("Home", 0, HomeFragment.class, null, null);
			addRow("Categories", 0, HomeFragmentOnlyCategory.class, null, null);
			addRow("Offers", 0, OfferFragment.class, null, null);
			addRow("Search", 0, SearchProductListFragment.class, null, null);
			addRow("Wishlist", 0, WishlistFragment.class, null, null);
			// These rows pass a null fragment class and an activity class, which sends onClick to
			// startActivity.
			addRow("Cart", 0, null, null, CartlistActivity.class);
			addRow("My account", 0, UserProfileFragment.class, null, null);
			addRow("Policies", 0, PoliciesFragment.class, null, null);
			addRow("Contact us", 0, null, null, ContactUsActivity.class);
			addRow("Follow us", 0, null, null, FollowUsActivity.class);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(menuService.getMessage() + "\n\nClick to reload");
		}
	}

	private void addCategoryRows(ArrayList<CategoryNode> nodes, int level) {
		if (nodes == null) {
			return;
		}
		for (CategoryNode node : nodes) {
			Bundle bundle = new Bundle();
			// The category id must be a decimal integer string; otherwise parseInt throws
			// NumberFormatException and no further rows are added.
			bundle.putInt("categoryId", Integer.parseInt(node.getCategoryId()));
			addRow(node.getName(), level, CategoryToProductListFragment.class, bundle, null);
			// Recursing straight after adding the parent puts each child directly under it, one
			// level deeper. A null child list ends that branch.
			addCategoryRows(node.getProductList(), level + 1);
		}
	}

	private void addRow(String title, int level, Class<? extends Fragment> fragmentClass, Bundle arguments, Class<? extends Activity> activityClass) {
		TextView row = new TextView(activity);
		// 12dp in pixels, e.g. 36 at density 3.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
		// The left padding grows by two paddings per level: 12dp at level 0, 36dp at level 1, 60dp
		// at level 2.
		row.setPadding(padding + level * 2 * padding, padding, padding, padding);
		// Top-level rows use 17sp text; nested category rows use 15sp.
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, level == 0 ? 17 : 15);
		row.setTextColor(activity.getResources().getColor(R.color.black));
		row.setText(title);
		// Each row gets its own listener, which holds that row's target and arguments bundle.
		row.setOnClickListener(new MenuRowClickListener(fragmentClass, arguments, activityClass));
		menuLayout.addView(row);
	}

	private class MenuRowClickListener implements View.OnClickListener {
		private final Class<? extends Fragment> fragmentClass;
		private final Bundle arguments;
		private final Class<? extends Activity> activityClass;

		MenuRowClickListener(Class<? extends Fragment> fragmentClass, Bundle arguments, Class<? extends Activity> activityClass) {
			this.fragmentClass = fragmentClass;
			this.arguments = arguments;
			this.activityClass = activityClass;
		}

		@Override
		public void onClick(View v) {
			// Casts the activity to FragmentActivity, and on the next line the fragment at
			// navigation_drawer to NavigationDrawerFragment. Either cast throws ClassCastException
			// if the host does not match. The drawer is closed before navigating.
			FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
			((NavigationDrawerFragment) fragmentManager.findFragmentById(R.id.navigation_drawer)).closeDrawer();
			if (fragmentClass != null) {
				// instantiate creates the fragment from its class name through a public
				// no-argument constructor and attaches the bundle; the bundle is null for fixed
				// screens.
				Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName(), arguments);
				// The replace is added to the back stack, so Back returns to the screen shown
				// before the menu tap.
				fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("Menu").commit();
			} else {
				// Reached only when fragmentClass is null; every addRow call passes exactly one of
				// the two classes.
				activity.startActivity(new Intent(activity, activityClass));
			}
		}
	}
}
