/*
 * Hosts the navigation drawer and the fragment container. On first creation it puts HomeFragment
 * in the container and, if the launch intent names a pushed product or category, stacks that
 * fragment on top. Device registration starts on every creation. CartCountTask refreshes cartCount
 * on each resume, and the cart menu title picks up the new number when
 * supportInvalidateOptionsMenu rebuilds the menu. shareUrls keeps one share URL per product id for
 * the product pages.
 */
package com.lannelix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.lannelix.fragment.CategoryToProductListFragment;
import com.lannelix.fragment.HomeFragment;
import com.lannelix.fragment.ProductInfoFullFragment;
import com.lannelix.model.UrlEntry;
import com.lannelix.service.CartService;

import java.util.ArrayList;

/**
 * The shop's main screen: the navigation drawer and the container that the app's fragments
 * replace. Opens the home screen, or the product or category of a push message (extras "type"
 * and "id"), registers the device, and shows the cart's item count in the action bar.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerCallbacks {

	private NavigationDrawerFragment navigationDrawerFragment;
	private ArrayList<UrlEntry> shareUrls = new ArrayList<UrlEntry>();
	private MenuItem cartMenuItem;
	private int cartCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
		// After recreation the fragment manager restores the container and the back stack itself,
		// so the home and pushed fragments are added only when there is no saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
			openPushedItem(getIntent().getStringExtra("type"), getIntent().getStringExtra("id"));
		}
		// Registration, by contrast, runs on every create, including recreations.
		new RegisterDeviceTask(this, this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the cart, checkout or a product page, the count may have changed.
		cartsetData();
	}

	private void openPushedItem(String type, String id) {
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		// Any other type, including null when no push extras are present, adds nothing.
		if ("product".equalsIgnoreCase(type)) {
			fragment = new ProductInfoFullFragment();
			bundle.putString("productId", id);
		} else if ("category".equalsIgnoreCase(type)) {
			fragment = new CategoryToProductListFragment();
			// The category id must be decimal text; Integer.parseInt throws NumberFormatException
			// for a null or non-numeric id.
			bundle.putInt("categoryId", Integer.parseInt(id));
		}
		if (fragment != null) {
			fragment.setArguments(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, fragment);
			// Goes on the back stack, so Back pops the pushed item and shows the home fragment
			// beneath it.
			transaction.addToBackStack("Push");
			transaction.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		cartMenuItem = menu.add("Cart");
		MenuItemCompat.setShowAsAction(cartMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		// Built from cartCount when the menu is built, for example "Cart (3)"; it changes only
		// when the menu is rebuilt.
		cartMenuItem.setTitle("Cart (" + cartCount + ")");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Matched by identity, because the item was added without an id.
		if (item == cartMenuItem) {
			startActivity(new Intent(this, CartlistActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Reloads the cart's item count from the server (0 when nobody is logged in). */
	public void cartsetData() {
		new CartCountTask().execute();
	}

	/** Keeps the share URL of a product page, by product id. */
	public void savetoShareUrl(String url, String productId) {
		// Keeps at most one entry per product id: an existing entry gets its URL replaced, and
		// otherwise a new entry is appended.
		for (UrlEntry entry : shareUrls) {
			if (entry.getId().equals(productId)) {
				entry.setUrl(url);
				return;
			}
		}
		UrlEntry entry = new UrlEntry();
		entry.setId(productId);
		entry.setUrl(url);
		shareUrls.add(entry);
	}

	/**
	 * Returns "" for a product that has no saved URL.
	 */
	public String getShareUrl(String productId) {
		for (UrlEntry entry : shareUrls) {
			if (entry.getId().equals(productId)) {
				return entry.getUrl();
			}
		}
		return "";
	}

	private class CartCountTask extends AsyncTask<Void, Void, Integer> {
		private CartService cartService;

		@Override
		protected Integer doInBackground(Void... params) {
			KetanApplication app = (KetanApplication) getApplicationContext();
			// Without a stored customer id the service is never created; onPostExecute then sees 0
			// and never touches the null cartService.
			if (app.getSharedPreferences().getString("customerId", "").trim().length() == 0) {
				return 0;
			}
			cartService = new CartService(MainActivity.this);
			return cartService.executeWebservice();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Any result other than 1 sets the count to 0; on success the count is the size of the
			// returned product list.
			cartCount = result == 1 ? cartService.getProductList().size() : 0;
			// Makes onCreateOptionsMenu run again, so the cart title shows the new count.
			supportInvalidateOptionsMenu();
		}
	}
}
