/*
 * Drives the shop's catalogue screens (category products, offers and search) inside Robolectric
 * against the test server that ShopTestSupport starts. Each test builds MainActivity, reaches a
 * screen through a drawer row or a direct fragment transaction, and then checks counts, order and
 * text on rows that the adapters build. The helpers read the shared `main` field, so startMain
 * must run before any drawer, container or screen lookup. After every tap, settle runs the main
 * looper and waits for background tasks, so server replies reach the adapters before anything is
 * asserted. Paging is triggered by calling the list's own scroll listener with numbers that mean
 * "last row visible".
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.comman.AppUtils;
import com.lannelix.fragment.CategoryToProductListFragment;
import com.lannelix.fragment.LoginFragment;
import com.lannelix.fragment.OfferFragment;
import com.lannelix.fragment.ProductToViewFullFragment;
import com.lannelix.fragment.SearchProductListFragment;
import com.lannelix.model.CartItem;
import com.lannelix.service.CartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAbsListView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J14 category products, J15 offers, J16 search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/**
	 * Set by startMain; openFromDrawer, openCategory, container and the offer tests all read it,
	 * so it is stale until startMain runs.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The server is started again before every test.
		ShopTestSupport.startServer();
		// This static field on AppUtils outlives a single test, so it is reset to the same value
		// before each one.
		AppUtils.gcmRegistrationId = "";
	}

	/** Lets the app's background tasks answer before the next test starts. */
	@After
	public void finishBackgroundTasks() throws Exception {
		ShopTestSupport.waitForBackgroundTasks();
	}

	// ---------------------------------------------------------------- J14 category products

	@Test
	public void categoryFromDrawerPagesSortsAndSwitchesToList() throws Exception {
		startMain();
		// The drawer title must match exactly; this category's first page is expected to hold 20
		// products and to show as a grid.
		openFromDrawer("Board Games");
		View screen = screen(CategoryToProductListFragment.class);
		AbsListView grid = (AbsListView) screen.findViewById(R.id.product_list_gridView);
		AbsListView list = (AbsListView) screen.findViewById(R.id.product_list_listView);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals("Ancient Castles Board Game", text(item(grid, 0), R.id.product_list_grid_iv_name));

		// Reporting the last row as visible makes the fragment fetch the next page and append it:
		// 20 + 20 = 40 rows.
		scrollToEnd(grid);
		assertEquals(40, grid.getAdapter().getCount());

		// The list-menu icon shows the list view and hides the grid.
		screen.findViewById(R.id.product_list_iv_listMenu).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals("SKU: LNX-201", text(item(list, 0), R.id.product_list_row_tv_sku));

		// The count falls from 40 back to 20, so choosing a sort reloads from the first page
		// instead of reordering the rows already loaded.
		sortBy(screen, R.id.fillter_tv_priceHighToLow);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("Electric Islands Board Game", text(item(list, 0), R.id.product_list_row_tv_name));
		// false means descending.
		assertSorted(prices(list, R.id.product_list_row_tv_newPrice), false);
	}

	@Test
	public void categorySortsByNameAndPriceBothWaysAndMarksTheChoice() throws Exception {
		startMain();
		View screen = openCategory(20);
		AbsListView grid = (AbsListView) screen.findViewById(R.id.product_list_gridView);

		sortBy(screen, R.id.fillter_tv_nameZtoA);
		assertEquals("Iron Rivers Board Game", text(item(grid, 0), R.id.product_list_grid_iv_name));
		// names() lower-cases each name, so this order check ignores case.
		assertSorted(names(grid), false);
		sortBy(screen, R.id.fillter_tv_priceLowToHigh);
		assertSorted(prices(grid, R.id.product_list_grid_iv_newPrice), true);
		sortBy(screen, R.id.fillter_tv_nameAtoZ);
		assertSorted(names(grid), true);

		// Reopening the filter dialog shows which option was last chosen: only that option carries
		// a right-hand drawable.
		screen.findViewById(R.id.product_list_iv_filter).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(checkMark(dialog, R.id.fillter_tv_nameAtoZ));
		assertNull(checkMark(dialog, R.id.fillter_tv_priceLowToHigh));
	}

	@Test
	public void categoryPagingStopsAtTheLastPageInEitherView() throws Exception {
		startMain();
		View screen = openCategory(20);
		// Paging is checked in list mode here, where the first test used the grid.
		screen.findViewById(R.id.product_list_iv_listMenu).performClick();
		AbsListView list = (AbsListView) screen.findViewById(R.id.product_list_listView);
		// Two scrolls take the count 20 → 40 → 45, so category 20 has 45 products and its last
		// page holds 5.
		scrollToEnd(list);
		scrollToEnd(list);
		assertEquals(45, list.getAdapter().getCount());
		// A further page request would show a new dialog, so an unchanged dialog count and row
		// count mean the third scroll asked for nothing.
		int dialogs = ShadowDialog.getShownDialogs().size();
		scrollToEnd(list);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(45, list.getAdapter().getCount());

		// One page only (category 10 has 6 products): the end of the grid asks for nothing more.
		screen = openCategory(10);
		// Six rows is fewer than a full page of 20, so the fragment already knows it has
		// everything.
		AbsListView grid = (AbsListView) screen.findViewById(R.id.product_list_gridView);
		assertEquals(6, grid.getAdapter().getCount());
		dialogs = ShadowDialog.getShownDialogs().size();
		scrollToEnd(grid);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	// ---------------------------------------------------------------- J15 offers

	@Test
	public void offersShowDiscountsAddToCartAndSortByPrice() throws Exception {
		// Adding to the cart from offers needs a signed-in customer; without one the app opens the
		// login screen instead, as the third offer test shows.
		ShopTestSupport.signUpNewCustomer();
		startMain();
		openFromDrawer("Offers");
		View screen = screen(OfferFragment.class);
		AbsListView grid = (AbsListView) screen.findViewById(R.id.product_list_gridView);
		assertEquals(20, grid.getAdapter().getCount());
		View tile = item(grid, 0);
		assertEquals("Rainbow Stacking Rattle", text(tile, R.id.offer_list_grid_tv_name));
		// The currency prefix the tiles put before each price.
		String rupees = main.getString(R.string.app_payment);
		// An old price of 249.00 and a new price of 199.00 give (249 − 199) / 249 ≈ 20.08 %, which
		// the tile shows as "20%\nOFF".
		assertEquals(rupees + "249.00", text(tile, R.id.offer_list_grid_tv_offPrice));
		assertEquals(rupees + "199.00", text(tile, R.id.offer_list_grid_tv_newPrice));
		assertEquals("20%\nOFF", text(tile, R.id.offer_list_grid_tv_off));
		// Offers arrive sorted by new price, low to high.
		assertSorted(prices(grid, R.id.offer_list_grid_tv_newPrice), true);

		tile.findViewById(R.id.offer_list_grid_iv_addCartList).performClick();
		// settle lets the add-to-cart request finish and its toast post.
		settle();
		assertEquals("Rainbow Stacking Rattle was added to your cart.", ShadowToast.getTextOfLatestToast());
		// The server's cart is read through a separate CartService call rather than the UI; a
		// return of 1 is taken as success, and the only line must be product 114.
		CartService cart = new CartService(main);
		assertEquals(1, cart.executeWebservice());
		List<String> ids = new ArrayList<String>();
		for (CartItem line : cart.getProductList()) {
			ids.add(line.getProductId());
		}
		assertEquals(List.of("114"), ids);

		screen.findViewById(R.id.product_list_iv_filter).performClick();
		// Offers reuse the same filter dialog and option ids as the category screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.fillter_tv_priceHighToLow).performClick();
		settle();
		assertEquals("Sunny Cottage Doll House", text(item(grid, 0), R.id.offer_list_grid_tv_name));
		assertSorted(prices(grid, R.id.offer_list_grid_tv_newPrice), false);
	}

	@Test
	public void offerPagingEndsAfterTheLastPageAndKeepsTheGrid() throws Exception {
		startMain();
		openFromDrawer("Offers");
		View screen = screen(OfferFragment.class);
		AbsListView grid = (AbsListView) screen.findViewById(R.id.product_list_gridView);
		// One scroll gives 20 + 10 = 30, so the second page is partial and is the last one.
		scrollToEnd(grid);
		assertEquals(30, grid.getAdapter().getCount());
		int dialogs = ShadowDialog.getShownDialogs().size();
		// At the end, a second scroll must show no new dialog and must leave the grid visible with
		// the empty label still hidden.
		scrollToEnd(grid);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.product_list_tv_emapty).getVisibility());
	}

	@Test
	public void offerCartIconAsksForLoginFirstAndOpensAProductWithOptions() throws Exception {
		// There is no sign-up first, so the cart icon must lead to LoginFragment; screen() asserts
		// that.
		startMain();
		openFromDrawer("Offers");
		AbsListView grid = (AbsListView) screen(OfferFragment.class).findViewById(R.id.product_list_gridView);
		item(grid, 0).findViewById(R.id.offer_list_grid_iv_addCartList).performClick();
		settle();
		screen(LoginFragment.class);

		// The customer signs up while the login screen is showing; pressing back returns to
		// offers, and the grid is looked up again from the container instead of reusing the old
		// reference.
		ShopTestSupport.signUpNewCustomer();
		main.onBackPressed();
		settle();
		grid = (AbsListView) screen(OfferFragment.class).findViewById(R.id.product_list_gridView);
		// This product has options, so its cart icon shows a toast and opens the full product view
		// with productId "101" in place of adding it to the cart.
		View tile = tileNamed(grid, "Captain Comet Action Figure");
		tile.findViewById(R.id.offer_list_grid_iv_addCartList).performClick();
		settle();
		assertEquals("Please add your Option", ShadowToast.getTextOfLatestToast());
		screen(ProductToViewFullFragment.class);
		assertEquals("101", container().getArguments().getString("productId"));
	}

	// ---------------------------------------------------------------- J16 search

	@Test
	public void searchShowsTheResultCount() throws Exception {
		startMain();
		openFromDrawer("Search");
		View screen = screen(SearchProductListFragment.class);
		// The search key must yield 4 results; the count label and the list both reflect that
		// number.
		search(screen, "doll");
		assertEquals("About 4 results for 'doll'", text(screen, R.id.product_search_tv_count));
		AbsListView list = (AbsListView) screen.findViewById(R.id.product_search_list_listView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Family Picnic Doll Set", text(item(list, 0), R.id.product_list_row_tv_name));
	}

	@Test
	public void searchRefusesAnEmptyKeywordAndShowsNoMatch() throws Exception {
		startMain();
		openFromDrawer("Search");
		View screen = screen(SearchProductListFragment.class);
		// A keyword made only of spaces counts as empty and gets an alert, with no search made.
		search(screen, "   ");
		assertEquals("Please enter a keyword to search.", dialogMessage());

		// When nothing matches, only the empty label shows; the count label and the list are
		// hidden.
		search(screen, "zzz");
		assertEquals("Product not found", text(screen, R.id.product_search_list_tv_emapty));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.product_search_list_tv_emapty).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.product_search_tv_count).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.product_search_list_listView).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	private void startMain() throws Exception {
		// setup() takes the activity through create, start and resume; settle then lets the drawer
		// rows load.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	/** Runs the main looper and the app's background tasks until both are quiet. */
	private static void settle() throws Exception {
		// Two rounds cover a reply that starts a further task; the last idle runs whatever the
		// final wait posted to the looper.
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ShopTestSupport.waitForBackgroundTasks();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the drawer row with this title (rows made by MenuLoadTask). */
	private void openFromDrawer(String title) throws Exception {
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.menu_ui_ll);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Every drawer child is cast to TextView; the first exact title match is tapped, and
			// the test fails if no row matches.
			if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
				rows.getChildAt(i).performClick();
				settle();
				return;
			}
		}
		fail("no drawer row " + title);
	}

	/** Opens a category's products as MenuLoadTask and HomeItemClickListener do. */
	private View openCategory(int categoryId) throws Exception {
		Bundle arguments = new Bundle();
		// The same argument key and back-stack name the app uses, so back returns to the previous
		// screen.
		arguments.putInt("categoryId", categoryId);
		Fragment fragment = Fragment.instantiate(main, CategoryToProductListFragment.class.getName(), arguments);
		main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("Menu").commit();
		settle();
		return screen(CategoryToProductListFragment.class);
	}

	private Fragment container() {
		// Null when nothing has been placed in the container yet.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private View screen(Class<? extends Fragment> expected) {
		Fragment fragment = container();
		// The failure message names the fragment actually shown; the view returned belongs to that
		// fragment.
		assertTrue("showing " + fragment, expected.isInstance(fragment));
		return fragment.getView();
	}

	private static void sortBy(View screen, int option) throws Exception {
		screen.findViewById(R.id.product_list_iv_filter).performClick();
		// The latest dialog is the filter dialog the previous line opened.
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
		settle();
	}

	private static Object checkMark(Dialog dialog, int option) {
		// getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
		// check mark; it is null on unchosen options.
		return ((TextView) dialog.findViewById(option)).getCompoundDrawables()[2];
	}

	private static void search(View screen, String key) throws Exception {
		((EditText) screen.findViewById(R.id.product_search_edt_searchKey)).setText(key);
		screen.findViewById(R.id.product_search_iv_search).performClick();
		// settle lets the search request answer before the screen is read.
		settle();
	}

	/** Scrolls so that the last row is visible, as the app's scroll listeners read it. */
	private static void scrollToEnd(AbsListView view) throws Exception {
		// With first visible = total − 2 and two rows visible, first + visible equals total; for
		// example, 20 rows gives onScroll(view, 18, 2, 20), and 6 rows gives (4, 2, 6).
		int total = view.getAdapter().getCount();
		((ShadowAbsListView) Shadow.extract(view)).getOnScrollListener().onScroll(view, total - 2, 2, total);
		settle();
	}

	private static View item(AbsListView view, int position) {
		// Builds a fresh row from adapter data with no recycled view, so it works even when the
		// list has not been laid out.
		return view.getAdapter().getView(position, null, view);
	}

	private static View tileNamed(AbsListView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Builds each tile and compares its name; the match is built again for return, and an
			// absent name throws AssertionError.
			if (text(item(grid, i), R.id.offer_list_grid_tv_name).equals(name)) {
				return item(grid, i);
			}
		}
		throw new AssertionError("no tile " + name);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static List<String> names(AbsListView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Lower-cased so the order checks ignore case.
			names.add(text(item(grid, i), R.id.product_list_grid_iv_name).toLowerCase());
		}
		return names;
	}

	private static List<Double> prices(AbsListView view, int id) {
		List<Double> prices = new ArrayList<Double>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Everything but digits and dots is removed, then any leading dot: a prefix ending in
			// a dot, such as "Rs.199.00", gives ".199.00" and then "199.00", which parses as
			// 199.0.
			prices.add(Double.valueOf(text(item(view, i), id).replaceAll("[^0-9.]", "").replaceFirst("^\\.", "")));
		}
		return prices;
	}

	private static <T extends Comparable<T>> void assertSorted(List<T> values, boolean ascending) {
		for (int i = 1; i < values.size(); i++) {
			// Only adjacent pairs are compared; equal neighbours pass either way, and lists of
			// zero or one item always pass.
			int order = values.get(i - 1).compareTo(values.get(i));
			assertTrue(values.toString(), ascending ? order <= 0 : order >= 0);
		}
	}
}
