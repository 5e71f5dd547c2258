/*
 * Exercises MainActivity: the home screen's banner pager, list and product grid, the
 * categories-only home, the drawer rows, the offline retry label and the cart row's count.
 * Fragments are found through the container id, views by id or by exact text through a recursive
 * search. The tests either advance Robolectric's paused main looper or poll with waitFor while
 * backend calls finish. Losing the network is simulated by replacing the ConnectivityManager
 * shadow's NetworkInfo entries, and activities that a row starts are read from the activity
 * shadow's queue of started intents, not launched.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannelix.fragment.CategoryToProductListFragment;
import com.lannelix.fragment.HomeFragment;
import com.lannelix.fragment.HomeFragmentOnlyCategory;
import com.lannelix.fragment.OfferFragment;
import com.lannelix.fragment.PoliciesFragment;
import com.lannelix.fragment.ProductToViewFullFragment;
import com.lannelix.fragment.SearchProductListFragment;
import com.lannelix.fragment.UserProfileFragment;
import com.lannelix.fragment.WishlistFragment;
import com.lannelix.model.ProductOption;
import com.lannelix.service.AddToCartRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;

/** J12 home, J13 categories home, J11 drawer rows and retry, MainActivity's cart count. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private KetanApplication app;

	@Before
	public void setUp() throws Exception {
		ShopTestSupport.startServer();
		app = (KetanApplication) RuntimeEnvironment.getApplication();
	}

	/** Lets the app's background tasks answer before the next test starts. */
	@After
	public void finishBackgroundTasks() throws Exception {
		ShopTestSupport.waitForBackgroundTasks();
	}

	@Test
	public void homeShowsBannersListAndProductsAndOpensThem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.home_fragment_gridView);
		// The grid's adapter is set only once the home data has arrived, so the pager and list
		// counts below are read after it.
		waitFor(() -> grid.getAdapter() != null);
		// 7 slides: the first 4 in the pager (one dot each), the other 3 in the list; category 10's 6 products.
		ViewPager pager = (ViewPager) main.findViewById(R.id.home_fragment_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.home_fragment_listView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(6, grid.getAdapter().getCount());
		// The pager moves on by itself every 10 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// idleFor moves the paused main looper's clock forward 10 seconds and runs what fell due,
		// so the pager goes from item 0 to item 1 exactly once.
		assertEquals(1, pager.getCurrentItem());

		// Banner 0 is product 101.
		pageView(pager, 0).performClick();
		assertEquals("101", shown(main, ProductToViewFullFragment.class).getArguments().getString("productId"));
		main.onBackPressed();
		// Back pops the transaction and the home fragment builds a new view, so the list is looked
		// up again instead of reusing the earlier reference, and its adapter is awaited afresh.
		AdapterView<?> list2 = (AdapterView<?>) main.findViewById(R.id.home_fragment_listView);
		waitFor(() -> list2.getAdapter() != null);
		// List row 1 is category 13.
		list2.performItemClick(null, 1, 1);
		assertEquals(13, shown(main, CategoryToProductListFragment.class).getArguments().getInt("categoryId"));
		main.onBackPressed();
		shown(main, HomeFragment.class);
		main.findViewById(R.id.home_fragment_iv_offers).performClick();
		shown(main, OfferFragment.class);
	}

	@Test
	public void categoriesHomeListsHomepageCategoriesAndOpensThem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The row exists only after the menu has loaded, so menuRow is polled before the tap.
		waitFor(() -> menuRow(main, "Categories") != null);
		menuRow(main, "Categories").performClick();
		shown(main, HomeFragmentOnlyCategory.class);
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.home_fragment_listView);
		waitFor(() -> list.getAdapter() != null);
		// Five homepage categories; row 2's title is read from an adapter view built on demand,
		// and tapping that same position opens category 20.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Board Games", ((TextView) list.getAdapter().getView(2, null, list)
				.findViewById(R.id.home_list_row_title)).getText().toString());
		list.performItemClick(null, 2, 2);
		assertEquals(20, shown(main, CategoryToProductListFragment.class).getArguments().getInt("categoryId"));
		main.onBackPressed();
		shown(main, HomeFragmentOnlyCategory.class);
		main.findViewById(R.id.home_fragment_iv_offers).performClick();
		shown(main, OfferFragment.class);
	}

	@Test
	public void drawerRowsOpenTheirScreens() throws Exception {
		// logInDemo runs before MainActivity is built, so the account and wishlist rows below are
		// tapped as a signed-in customer.
		ShopTestSupport.logInDemo();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> menuRow(main, "Follow us") != null);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The drawer is already open right after setup.
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		menuRow(main, "Board Games").performClick();
		assertEquals(20, shown(main, CategoryToProductListFragment.class).getArguments().getInt("categoryId"));
		// The drawer slides shut frame by frame (Robolectric draws no frames: step the slide as a frame would).
		waitFor(() -> {
			drawer.computeScroll();
			return !drawer.isDrawerOpen(GravityCompat.START);
		});
		// Each pair is a row title and the class it should show: a fragment class is checked in
		// the container, anything else against the intent the row starts.
		Object[][] screens = { { "Home", HomeFragment.class }, { "Categories", HomeFragmentOnlyCategory.class },
				{ "Offers", OfferFragment.class }, { "Search", SearchProductListFragment.class },
				{ "Wishlist", WishlistFragment.class }, { "My account", UserProfileFragment.class },
				{ "Policies", PoliciesFragment.class }, { "Cart", CartlistActivity.class },
				{ "Contact us", ContactUsActivity.class }, { "Follow us", FollowUsActivity.class } };
		for (Object[] screen : screens) {
			// Lets the previous row's requests finish before the next tap, so their replies do not
			// land while a later screen is shown.
			ShopTestSupport.waitForBackgroundTasks();
			menuRow(main, (String) screen[0]).performClick();
			Class<?> target = (Class<?>) screen[1];
			if (Fragment.class.isAssignableFrom(target)) {
				shown(main, target);
			} else {
				// getNextStartedActivity removes the intent it returns, so each activity row is
				// matched with the start that its own tap queued.
				assertEquals(target.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	@Test
	public void withoutNetworkTheDrawerOffersRetry() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are set disconnected so neither network type reports a connection
		// when the activity is set up.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView message = (TextView) main.findViewById(R.id.menu_tv_no_internet);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertTrue(message.getText().toString().startsWith(app.getString(R.string.tag_noInternet)));

		// A tap while still offline leaves the message up.
		message.performClick();
		assertEquals(View.VISIBLE, message.getVisibility());
		// Only mobile comes back; the second tap then loads the menu, and the message is gone once
		// the Home row appears.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		message.performClick();
		waitFor(() -> menuRow(main, "Home") != null);
		assertEquals(View.GONE, message.getVisibility());
	}

	@Test
	public void cartItemShowsTheCountAndOpensTheCart() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		// The cart is filled through AddToCartRequest directly; 1 is the success result these
		// tests expect from the services.
		assertEquals(1, new AddToCartRequest(app).executeWebservice("104", 1, new ArrayList<ProductOption>()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> textView(main.getWindow().getDecorView(), "Cart (1)") != null);
		assertEquals(1, new AddToCartRequest(app).executeWebservice("109", 1, new ArrayList<ProductOption>()));
		// Called by the test so the activity reads the cart again; the row's text moves from "Cart
		// (1)" to "Cart (2)".
		main.cartsetData();
		waitFor(() -> textView(main.getWindow().getDecorView(), "Cart (2)") != null);
		textView(main.getWindow().getDecorView(), "Cart (2)").performClick();
		assertEquals(CartlistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The fragment in the container, after the pending transactions ran; fails unless it is of the given class. */
	private static <T> T shown(MainActivity main, Class<T> expected) throws Exception {
		// Click handlers commit transactions that run later; running them here lets
		// findFragmentById see the fragment just requested.
		main.getSupportFragmentManager().executePendingTransactions();
		Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
		// The class is compared exactly, so a subclass of the expected fragment fails too.
		assertEquals(expected, fragment.getClass());
		return expected.cast(fragment);
	}

	/**
	 * ViewPager keeps its pages in the order they were added, not by position; each page here
	 * carries its position as view id, so page 0 is the child whose id is 0.
	 */
	private static View pageView(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getId() == position) {
				return pager.getChildAt(i);
			}
		}
		// Only pages the pager has built are children, so a position it has not built ends here.
		throw new AssertionError("no page " + position);
	}

	private static TextView menuRow(MainActivity main, String title) {
		// Searching only inside the menu layout keeps a view elsewhere with the same text from
		// matching.
		return textView(main.findViewById(R.id.menu_ui_ll), title);
	}

	/**
	 * Depth-first search returning the first TextView in child order whose whole text equals the
	 * given one, or null, which waitFor keeps polling on.
	 */
	private static TextView textView(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = textView(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static NetworkInfo network(int type, boolean connected) {
		// The state, the detailed state and the connected flag all follow one boolean so they
		// never disagree; the subtype is 0.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}
}
