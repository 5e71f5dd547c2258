/*
 * Robolectric tests of the wishlist and cart screens against the test server that ShopTestSupport
 * starts. Each test signs up a new customer so both lists start empty, then fills them straight
 * through the app's service classes. It opens the screens as a user would, through the main
 * activity's drawer, and checks rows, prices and totals. After each click it checks the result on
 * screen and again by a fresh backend request through the same services. Requests run in
 * background tasks, so every step waits, either with waitFor on a condition or with settle, which
 * drains those tasks and then runs what they posted to the main looper.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.follow;
import static com.lannelix.ShopTestSupport.waitFor;
import static com.lannelix.ShopTestSupport.waitForBackgroundTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannelix.fragment.ProductInfoFragment;
import com.lannelix.fragment.WishlistFragment;
import com.lannelix.model.CartItem;
import com.lannelix.model.CatalogProduct;
import com.lannelix.model.ProductOption;
import com.lannelix.service.AddToCartRequest;
import com.lannelix.service.CartService;
import com.lannelix.service.LoginService;
import com.lannelix.service.WishListAdder;
import com.lannelix.service.WishListService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** J25-J27 wishlist (view, remove, move to cart), J28-J32 cart (view, quantity, remove, move to wishlist, product view). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a screen tall enough that a list shows all its rows
public class WishlistCartTest {

	/**
	 * The Robolectric application, used as the context for every service call and intent.
	 */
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

	// ---------------------------------------------------------------- wishlist

	@Test
	public void wishlistShowsTheBackendItemsAsListAndGrid() throws Exception {
		// A new customer per test keeps lines left by earlier tests out of the counts below.
		ShopTestSupport.signUpNewCustomer();
		addToWishlist("104");
		addToWishlist("106");
		View root = openWishlist(openMain()).getView();
		ListView list = root.findViewById(R.id.wisha_list_listView);
		// Rows appear only after the wishlist request answers, so the count is awaited rather than
		// read at once.
		waitFor(() -> list.getChildCount() == 2);
		// Row 0 is expected to be 104 and row 1 to be 106, the order in which they were added.
		assertEquals("Thunder Knight Figure", text(list.getChildAt(0), R.id.wisha_list_row_tv_name));
		assertEquals("Rs. 349.00", text(list.getChildAt(0), R.id.wisha_list_row_tv_newPrice));
		assertEquals("Rs. 649.00", text(list.getChildAt(1), R.id.wisha_list_row_tv_newPrice));
		// 106 is out of stock: no add-to-cart button.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.wisha_list_row_iv_addToCart).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.wisha_list_row_iv_addToCart).getVisibility());

		// The menu icon switches to the grid: the list is hidden and the grid fills on its own, so
		// its rows are awaited too.
		root.findViewById(R.id.wisha_list_iv_listMenu).performClick();
		GridView grid = root.findViewById(R.id.wisha_list_gridView);
		assertEquals(View.GONE, list.getVisibility());
		waitFor(() -> grid.getChildCount() == 2);
		assertEquals("Galaxy Guardian Figure Pack", text(grid.getChildAt(1), R.id.wisha_list_grid_tv_name));
	}

	@Test
	public void removingTheLastWishlistItemLeavesTheEmptyText() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToWishlist("104");
		View root = openWishlist(openMain()).getView();
		ListView list = root.findViewById(R.id.wisha_list_listView);
		waitFor(() -> list.getChildCount() == 1);
		// The delete icon is found by the drawable resource it was created from, as the row's
		// first ImageView showing ic_delete.
		find(list.getChildAt(0), ImageView.class,
				v -> shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.ic_delete).performClick();
		settle();
		// The backend is asked again, so this checks the removal request itself and not only the
		// screen.
		assertTrue(wishlist().isEmpty());
		assertEquals("You have no items in your wishlist.", text(root, R.id.wisha_list_tv_emapty));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void aProductWithoutOptionsMovesStraightToTheCart() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToWishlist("104");
		View root = openWishlist(openMain()).getView();
		ListView list = root.findViewById(R.id.wisha_list_listView);
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.wisha_list_row_iv_addToCart).performClick();
		// Moving takes a cart add and a wishlist removal, so the test waits for the empty text
		// rather than checking at once.
		waitFor(() -> "You have no items in your wishlist.".equals(text(root, R.id.wisha_list_tv_emapty)));
		assertEquals("104", cart().get(0).getProductId());
		assertTrue(wishlist().isEmpty());
	}

	@Test
	public void aProductWithOptionsMovesToTheCartThroughItsProductPage() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToWishlist("101");
		MainActivity main = openMain();
		ListView list = openWishlist(main).getView().findViewById(R.id.wisha_list_listView);
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.wisha_list_row_iv_addToCart).performClick();
		// 101 has options, so instead of adding it the app shows this toast by the time the click
		// returns, and it opens the product page that the next line waits for.
		assertEquals("Please add your Option", ShadowToast.getTextOfLatestToast());
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProductInfoFragment);
		View page = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		// Lets the product page's own load finish, so its option views exist before they are
		// searched.
		settle();
		// Hidden option views are skipped by the predicate, because find also returns views that
		// are GONE.
		find(page, Spinner.class, s -> s.getVisibility() == View.VISIBLE).setSelection(1); // Size: Large (30 cm)
		find(page, EditText.class, e -> e.getVisibility() == View.VISIBLE).setText("Ace"); // Name on cape
		// Large alone gives 549.00 in productViewInCartPricesDropDownAndMultiplePicks, so the cape
		// name adds 50.00 to reach 599.00; this page prints a dollar sign where the cart prints
		// Rs.
		waitFor(() -> "$599.00".equals(text(page, R.id.product_info_new_tv_newPrice)));
		// The +Cart label is searched only inside the bottom menu, so another view with that text
		// elsewhere cannot match.
		find(page.findViewById(R.id.product_view_ll_bottomMenu1), TextView.class, t -> "+Cart".equals(t.getText().toString()))
				.performClick();
		waitFor(() -> wishlist().isEmpty()); // the add, then the wishlist removal
		// The line's option data is expected with the size first and the name second.
		CartItem line = cart().get(0);
		assertEquals("101", line.getProductId());
		assertEquals("599.00", line.getPrice());
		assertEquals("Large (30 cm)", line.getOptionDataList().get(0).getOptionLabelValue());
		assertEquals("Ace", line.getOptionDataList().get(1).getOptionLabelValue());
	}

	@Test
	public void anEmptyWishlistShowsItsText() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		View root = openWishlist(openMain()).getView();
		waitFor(() -> "You have no items in your wishlist.".equals(text(root, R.id.wisha_list_tv_emapty)));
		// With nothing to show, the list/grid switch icon is hidden as well.
		assertEquals(View.GONE, root.findViewById(R.id.wisha_list_iv_listMenu).getVisibility());
	}

	// ---------------------------------------------------------------- cart

	@Test
	public void cartShowsLinesWithOptionsStockPricesAndTotal() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		// A drop-down option gives its chosen type id with empty text, while a text option gives
		// an empty type id and carries its text.
		addToCart("101", 1, option("1011", "10112", ""), option("1012", "", "Ace"));
		addToCart("104", 2);
		CartlistActivity cart = openCart(openMain());
		ListView list = (ListView) cart.findViewById(R.id.cart_list_activity_listView);
		waitFor(() -> list.getChildCount() == 3); // two lines and the (hidden) out-of-stock note
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("Captain Comet Action Figure", text(first, R.id.cart_list_row_tv_name));
		assertEquals("Stock : 25", text(first, R.id.cart_list_row_tv_stock));
		assertEquals("Rs. 599.00", text(first, R.id.cart_list_row_tv_singalUnitPrice));
		// One unit, so the line total equals the unit price.
		assertEquals("Rs. 599.00", text(first, R.id.cart_list_row_tv_totalPrice));
		ViewGroup options = first.findViewById(R.id.cart_list_row_ll_option);
		assertEquals("Size : Large (30 cm)", ((TextView) options.getChildAt(0)).getText().toString());
		assertEquals("Name on cape : Ace", ((TextView) options.getChildAt(1)).getText().toString());
		// The label keeps its bold style (TextUtils.concat keeps the spans).
		Spanned label = (Spanned) ((TextView) options.getChildAt(0)).getText();
		// The first StyleSpan ends right after "Size : ", so only the label and its separator are
		// bold.
		assertEquals("Size : ".length(), label.getSpanEnd(label.getSpans(0, label.length(), StyleSpan.class)[0]));
		assertEquals("Rs. 349.00", text(second, R.id.cart_list_row_tv_singalUnitPrice));
		// 349.00 × 2 = 698.00.
		assertEquals("Rs. 698.00", text(second, R.id.cart_list_row_tv_totalPrice));
		// 599.00 + 698.00 = 1,297.00, printed with a thousands separator.
		assertEquals("TOTAL : Rs. 1,297.00", text(cart, R.id.cart_list_activity_tv_grandTotal));
		// The out-of-stock note is the list's last child and stays hidden while every line is in
		// stock.
		assertEquals(View.GONE, list.getChildAt(2).getVisibility());
	}

	@Test
	public void emptyAndOutOfStockCarts() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		CartlistActivity empty = openCart(openMain());
		assertEquals("You have no items in your shopping cart.", text(empty, R.id.cart_list_activity_tv_emapty));
		assertEquals(View.GONE, empty.findViewById(R.id.cart_list_activity_listView).getVisibility());

		// The seeded customer's cart: 104 x2, and 105 x1 added before 105 sold out.
		assertEquals(1, new LoginService(app).executeWebservice("soldout@lannelix.com", "demo123"));
		// The login above replaced the session, so this cart is the seeded customer's; 104 × 2 at
		// 349.00 gives the 698.00 total expected below.
		CartlistActivity cart = openCart(openMain());
		ListView list = (ListView) cart.findViewById(R.id.cart_list_activity_listView);
		waitFor(() -> list.getChildCount() == 3);
		// The sold-out 105 line is row 1, and its cart_list_row_ll_productBuy area is hidden.
		assertEquals("OUT OF STOCK", text(list.getChildAt(1), R.id.cart_list_row_tv_stock));
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cart_list_row_ll_productBuy).getVisibility());
		// Only the in-stock line counts; the note shows and the order cannot go ahead.
		assertEquals("TOTAL : Rs. 698.00", text(cart, R.id.cart_list_activity_tv_grandTotal));
		TextView note = (TextView) list.getChildAt(2);
		assertEquals(View.VISIBLE, note.getVisibility());
		assertEquals("*Please remove out of stock products to place order.", note.getText().toString());
		// Place Order is found by its text, trimmed and matched without regard to case, anywhere
		// in the window; the click must start no activity.
		find(cart.getWindow().getDecorView(), TextView.class, t -> "Place Order".equalsIgnoreCase(t.getText().toString().trim()))
				.performClick();
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void changingTheQuantityUpdatesTheBackendAndTotal() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToCart("107", 1); // stock 3
		addToCart("104", 1);
		CartlistActivity cart = openCart(openMain());
		ListView list = (ListView) cart.findViewById(R.id.cart_list_activity_listView);
		waitFor(() -> list.getChildCount() == 3);
		// Spinner position n stands for n + 1 units, so position 1 asks for 2.
		find(list.getChildAt(0), Spinner.class, s -> true).setSelection(1); // 2 units
		// The backend holds the new quantity only once its update answers, so the cart is polled.
		waitFor(() -> "2".equals(cart().get(0).getByUnit()));
		settle();
		// 107 at 199.00 × 2 = 398.00; adding 104 at 349.00 gives 747.00.
		assertEquals("Rs. 398.00", text(list.getChildAt(0), R.id.cart_list_row_tv_totalPrice));
		assertEquals("TOTAL : Rs. 747.00", text(cart, R.id.cart_list_activity_tv_grandTotal));
	}

	@Test
	public void moreThanTheStockIsRefused() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToCart("107", 1); // stock 3
		CartlistActivity cart = openCart(openMain());
		ListView list = (ListView) cart.findViewById(R.id.cart_list_activity_listView);
		waitFor(() -> list.getChildCount() == 2);
		Spinner spinner = find(list.getChildAt(0), Spinner.class, s -> true);
		// Position 3 asks for 4 units, one more than the stock of 3.
		spinner.setSelection(3); // 4 units
		// The toast must match this whole text exactly, leading space included.
		waitFor(() -> ShadowToast.showedToast(" We're sorry! Availabe stock is only 3 units"));
		// The spinner falls back to the stock, which the backend then holds.
		waitFor(() -> spinner.getSelectedItemPosition() == 2 && "3".equals(cart().get(0).getByUnit()));
		settle();
		// 3 × 199.00 = 597.00.
		assertEquals("TOTAL : Rs. 597.00", text(cart, R.id.cart_list_activity_tv_grandTotal));
	}

	@Test
	public void removingALineAsksFirst() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToCart("104", 1);
		addToCart("113", 2);
		CartlistActivity cart = openCart(openMain());
		ListView list = (ListView) cart.findViewById(R.id.cart_list_activity_listView);
		waitFor(() -> list.getChildCount() == 3);
		find(list.getChildAt(0), TextView.class, t -> "Remove".equals(t.getText().toString())).performClick();
		// Remove opens a confirmation dialog, read here as the latest dialog Robolectric has seen.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to remove this item?", text(confirm.getWindow().getDecorView(), R.id.alert_dialog_conf_tv_messahg));
		confirm.findViewById(R.id.alert_dialog_conf_btn_yes).performClick();
		settle();
		assertEquals(1, cart().size());
		assertEquals("113", cart().get(0).getProductId());
		// The row count drops to the one remaining line plus the note.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("Jingle Bell Rattle", text(list.getChildAt(0), R.id.cart_list_row_tv_name));
		// 113 at 2 units gives 298.00, so 149.00 each.
		assertEquals("TOTAL : Rs. 298.00", text(cart, R.id.cart_list_activity_tv_grandTotal));
	}

	@Test
	public void aLineMovesToTheWishlist() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToCart("104", 1);
		CartlistActivity cart = openCart(openMain());
		ListView list = (ListView) cart.findViewById(R.id.cart_list_activity_listView);
		waitFor(() -> list.getChildCount() == 2);
		find(list.getChildAt(0), TextView.class, t -> "Move to wishlist".equals(t.getText().toString())).performClick();
		// The wishlist add, then the cart removal, which empties the screen.
		waitFor(() -> cart.findViewById(R.id.cart_list_activity_tv_emapty).getVisibility() == View.VISIBLE);
		assertEquals("104", wishlist().get(0).getId());
		assertTrue(cart().isEmpty());
	}

	@Test
	public void aLineImageOpensTheProductWithItsOptionsWishlistAndShare() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addToCart("102", 1, option("1021", "10211", ""));
		CartlistActivity cart = openCart(openMain());
		ListView list = (ListView) cart.findViewById(R.id.cart_list_activity_listView);
		waitFor(() -> list.getChildCount() == 2);
		list.getChildAt(0).findViewById(R.id.cart_list_row_iv_product).performClick();
		// Clicking a line's image starts ProductViewInCart, which follow picks up.
		ProductViewInCart product = follow(cart, ProductViewInCart.class);
		settle();
		assertEquals("Robo Ranger Transforming Robot", text(product, R.id.product_info_new_tv_productName));
		assertEquals("Rs. 1,299.00", text(product, R.id.product_info_new_tv_newPrice));
		View page = product.getWindow().getDecorView();
		// Gold and Battery pack together raise 1,299.00 to 1,519.00, that is 220.00 in all.
		find(page, RadioButton.class, r -> r.getText().toString().startsWith("Gold")).setChecked(true);
		find(page, CheckBox.class, c -> c.getText().toString().startsWith("Battery pack")).setChecked(true);
		assertEquals("Rs. 1,519.00", text(product, R.id.product_info_new_tv_newPrice));

		shadowOf(product).clickMenuItem(0); // Wishlist
		settle();
		assertEquals("102", wishlist().get(0).getId());
		shadowOf(product).clickMenuItem(1); // Share
		// Robolectric records the started activity instead of showing it, so the share intent can
		// be read back here.
		Intent share = shadowOf(product).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("102"));
	}

	@Test
	public void productViewInCartPricesDropDownAndMultiplePicks() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		// Opened straight from an intent that carries only the productId extra.
		ProductViewInCart figure = productViewInCart("101");
		find(figure.getWindow().getDecorView(), Spinner.class, s -> s.getVisibility() == View.VISIBLE).setSelection(1); // Large (30 cm) +150
		// 101 alone is 399.00, and Large adds 150.00 to give 549.00.
		waitFor(() -> "Rs. 549.00".equals(text(figure, R.id.product_info_new_tv_newPrice)));
		ProductViewInCart doll = productViewInCart("103");
		find(doll.getWindow().getDecorView(), CheckBox.class, c -> true).setChecked(true); // Hat +40
		// 749.00 + 40.00 = 789.00; the price is read right after the check, with no wait.
		assertEquals("Rs. 789.00", text(doll, R.id.product_info_new_tv_newPrice));
	}

	@Test
	public void saleAndNewPeriodsWithOneDateShowTheirBadges() throws Exception {
		// 111 has only a sale end and a new start date, 114 only a sale start and a new end date.
		ShopTestSupport.signUpNewCustomer();
		addToWishlist("111");
		addToWishlist("114");
		// Main and the wishlist are reopened on each round, because clicking a row puts the
		// product page in the container.
		for (int row = 0; row < 2; row++) {
			MainActivity main = openMain();
			ListView list = openWishlist(main).getView().findViewById(R.id.wisha_list_listView);
			waitFor(() -> list.getChildCount() == 2);
			// The row's tag holds its product id, which names the failing row in each assert and
			// opens the same product in ProductViewInCart.
			String id = String.valueOf(list.getChildAt(row).getTag());
			list.getChildAt(row).performClick();
			settle();
			View page = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
			assertEquals(id, View.VISIBLE, page.findViewById(R.id.product_info_new_iv_sale).getVisibility());
			assertEquals(id, View.VISIBLE, page.findViewById(R.id.product_info_new_iv_new).getVisibility());

			ProductViewInCart inCart = productViewInCart(id); // J32, as a cart line's image opens it
			assertEquals(id, View.VISIBLE, inCart.findViewById(R.id.product_info_new_iv_sale).getVisibility());
			assertEquals(id, View.VISIBLE, inCart.findViewById(R.id.product_info_new_iv_new).getVisibility());
		}
	}

	// ---------------------------------------------------------------- helpers

	/** Waits for the app's background tasks, then lets their results reach the screen. */
	private static void settle() throws Exception {
		waitForBackgroundTasks();
		// Tasks posted to the main looper wait in Robolectric until it is idled, so this runs
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MainActivity openMain() throws Exception {
		// setup() takes the activity through create, start and resume, so its drawer and first
		// requests begin here.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** Clicks the drawer row with that title, as the user does. */
	private void clickDrawerRow(MainActivity main, String title) throws Exception {
		View drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		ViewGroup rows = drawer.findViewById(R.id.menu_ui_ll);
		// The drawer rows are added later, so the test waits until there is at least one.
		waitFor(() -> rows.getChildCount() > 0);
		find(rows, TextView.class, t -> title.equals(t.getText().toString())).performClick();
	}

	private WishlistFragment openWishlist(MainActivity main) throws Exception {
		clickDrawerRow(main, "Wishlist");
		// The fragment swap is awaited first, then settle lets the fragment's own wishlist request
		// answer.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WishlistFragment);
		settle();
		return (WishlistFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private CartlistActivity openCart(MainActivity main) throws Exception {
		clickDrawerRow(main, "Cart");
		// The drawer's Cart row starts a separate activity rather than a fragment, so follow picks
		// it up.
		CartlistActivity cart = follow(main, CartlistActivity.class);
		settle();
		return cart;
	}

	private ProductViewInCart productViewInCart(String productId) throws Exception {
		Intent intent = new Intent(app, ProductViewInCart.class).putExtra("productId", productId);
		ProductViewInCart product = Robolectric.buildActivity(ProductViewInCart.class, intent).setup().get();
		settle();
		return product;
	}

	private void addToWishlist(String productId) {
		// Adds through the service on the test thread; 1 is the success status and anything else
		// fails the test.
		assertEquals(1, new WishListAdder(app).executeWebservice(productId));
	}

	private void addToCart(String productId, int qty, ProductOption... options) {
		AddToCartRequest request = new AddToCartRequest(app);
		// The varargs become an ArrayList, which is empty when no options are given.
		int status = request.executeWebservice(productId, qty, new ArrayList<>(List.of(options)));
		// The request's message serves as the assert message, so a refused add shows it.
		assertEquals(request.getMessage(), 1, status);
	}

	/**
	 * Blank strings, not null, mark the fields an option does not use, as in the 101 add above.
	 */
	private static ProductOption option(String optionId, String optionTypeId, String text) {
		ProductOption option = new ProductOption();
		option.setOptionId(optionId);
		option.setOptionTypeId(optionTypeId);
		option.setStrValues(text);
		return option;
	}

	/**
	 * A fresh backend request on each call, so the result reflects the latest change rather than
	 * the screen.
	 */
	private ArrayList<CatalogProduct> wishlist() {
		WishListService service = new WishListService(app);
		assertEquals(1, service.executeWebservice());
		return service.getProductList();
	}

	private ArrayList<CartItem> cart() {
		CartService service = new CartService(app);
		assertEquals(1, service.executeWebservice());
		return service.getProductList();
	}

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
	 * is not found.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The first view of that type under root (depth first) that matches. */
	private static <T extends View> T find(View root, Class<T> type, Predicate<T> matches) {
		T found = findOrNull(root, type, matches);
		if (found == null) {
			// fail throws, so the return below is reached only with a match.
			fail("no matching " + type.getSimpleName());
		}
		return found;
	}

	private static <T extends View> T findOrNull(View root, Class<T> type, Predicate<T> matches) {
		// The root is tested before its children, so a matching parent wins over any child;
		// visibility is not checked, which is why callers filter for VISIBLE.
		if (type.isInstance(root) && matches.test(type.cast(root))) {
			return type.cast(root);
		}
		// Views that are not groups end the descent; children are searched in index order and the
		// first hit returns at once.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = findOrNull(((ViewGroup) root).getChildAt(i), type, matches);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
