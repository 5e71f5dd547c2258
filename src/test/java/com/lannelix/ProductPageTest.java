/*
 * Checks the product pages the app opens in several ways: the full page from a banner, an offer or
 * the home list, the swipeable pager from a grid, the page opened by a MainActivity intent of type
 * "product", and the zoom screen. It also covers sharing, the PIN-code check, adding to the cart
 * with options and adding to the wishlist. The helpers navigate, then loaded waits until the name
 * label has text, background tasks are done and the main looper is idle, so assertions see the
 * finished page. Prices are compared as numbers with the currency prefix stripped, and cart and
 * wishlist contents are read back through CartService and WishListService, not from the screen.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.follow;
import static com.lannelix.ShopTestSupport.waitFor;
import static com.lannelix.ShopTestSupport.waitForBackgroundTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannelix.fragment.CategoryToProductListFragment;
import com.lannelix.fragment.OfferFragment;
import com.lannelix.fragment.ProductInfoFullFragment;
import com.lannelix.fragment.ProductToViewFullFragment;
import com.lannelix.fragment.ProductViewFragment;
import com.lannelix.model.CartItem;
import com.lannelix.model.CatalogProduct;
import com.lannelix.model.ProductOption;
import com.lannelix.service.CartService;
import com.lannelix.service.WishListService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * J17 product page, J18 swiping a list's products, J19 pushed product page, J20 zoom, J21 share,
 * J22 PIN-code check, J23 add to cart with options, J24 add to wishlist.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

	private KetanApplication app;
	/**
	 * The MainActivity that pushed built last; null until a test calls pushed, and used to read
	 * which activity that page started.
	 */
	private MainActivity pushedMain;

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

	// ------------------------------------------------------------------ J17

	@Test
	public void bannerOpensTheProductPage() throws Exception {
		MainActivity main = home();
		ViewPager banners = (ViewPager) main.findViewById(R.id.home_fragment_viewpager);
		// findViewById(0) finds the banner page whose view id is its position.
		banners.findViewById(0).performClick(); // the first banner: product 101
		View page = loaded(main, ProductToViewFullFragment.class, R.id.product_info_new_tv_productName);

		assertEquals("Captain Comet Action Figure", text(page, R.id.product_info_new_tv_productName));
		assertEquals("SKU: LNX-101", text(page, R.id.product_info_new_tv_sku));
		// amount strips the currency prefix, so only the number and its separators are compared.
		assertEquals("399.00", amount(page, R.id.product_info_new_tv_newPrice));
		TextView oldPrice = (TextView) page.findViewById(R.id.product_info_new_tv_oldPrice);
		assertEquals("499.00", amount(page, R.id.product_info_new_tv_oldPrice));
		// Tested with a mask because the old price's paint may carry other flags besides
		// strike-through.
		assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// 399 against 499 is a saving of 100, about 20.04% of 499, shown on two lines as 20% and
		// OFF.
		assertEquals("20%\nOFF", text(page, R.id.product_info_new_tv_off));
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_info_new_iv_sale).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.product_info_new_iv_new).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_info_new_tv_inStock).getVisibility());
		// The image pager holds the product's four gallery images, under its indicator.
		ViewPager images = (ViewPager) page.findViewById(R.id.product_info_new_viewpager);
		assertEquals(4, images.getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_info_new_indicator).getVisibility());
		// Description, quick overview and specification open expanded; a tap folds and unfolds.
		TextView description = (TextView) page.findViewById(R.id.product_info_new_tv_productDescription);
		assertTrue(description.getText().toString().contains("favourite"));
		assertEquals(View.VISIBLE, description.getVisibility());
		// withText skips hidden views, so the visible section header is tapped; two taps fold the
		// text and unfold it again.
		withText(page, "Description").performClick();
		assertEquals(View.GONE, description.getVisibility());
		withText(page, "Description").performClick();
		assertEquals(View.VISIBLE, description.getVisibility());
		assertTrue(text(page, R.id.product_info_new_tv_dicrip_quickOverview).contains("Free gift wrap"));
		withText(page, "Quick Overview").performClick();
		assertEquals(View.GONE, page.findViewById(R.id.product_info_new_tv_dicrip_quickOverview).getVisibility());
		LinearLayout specification = (LinearLayout) page.findViewById(R.id.product_info_new_ll_specification);
		// Four specification rows, and the section folds on a tap like the others.
		assertEquals(4, specification.getChildCount());
		withText(page, "Specification").performClick();
		assertEquals(View.GONE, specification.getVisibility());
		// A drop-down (Size) and a text field (Name on cape).
		LinearLayout options = (LinearLayout) page.findViewById(R.id.product_info_new_ll_optionView);
		// The option rows come in the product's option order, so child 0 is the size drop-down and
		// child 1 the text field.
		assertEquals(2, options.getChildCount());
		Spinner size = (Spinner) options.getChildAt(0).findViewById(R.id.custome_optioneview_spi_spinner);
		assertEquals(View.VISIBLE, size.getVisibility());
		assertEquals(2, size.getAdapter().getCount());
		assertEquals(View.VISIBLE, options.getChildAt(1).findViewById(R.id.custome_optioneview_edt).getVisibility());
		// Only the start, the label and the plus sign, is compared; what follows is not checked
		// here.
		assertTrue(text(options.getChildAt(1), R.id.custome_optioneview_tv_title).startsWith("Name on cape  +"));
	}

	@Test
	public void eachOptionTypeGetsItsWidget() throws Exception {
		// The home list's first row is product 103: a text area and a multiple choice.
		MainActivity main = home();
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.home_fragment_listView);
		((android.widget.ListView) rows).performItemClick(rows.getChildAt(0), 0, 0);
		View page = loaded(main, ProductToViewFullFragment.class, R.id.product_info_new_tv_productName);
		LinearLayout options = (LinearLayout) page.findViewById(R.id.product_info_new_ll_optionView);
		EditText note = (EditText) options.getChildAt(0).findViewById(R.id.custome_optioneview_edt);
		assertEquals(View.VISIBLE, note.getVisibility());
		// The text-area option is told apart from a plain text field by its minimum of four lines.
		assertEquals(4, note.getMinLines());
		LinearLayout accessories = (LinearLayout) options.getChildAt(1).findViewById(R.id.custome_optioneview_ll_multipal);
		assertEquals(View.VISIBLE, accessories.getVisibility());
		// Three choices, one child each in the multiple-choice layout.
		assertEquals(3, accessories.getChildCount());

		// Product 102's radio and checkbox on the same page (no banner or offer shows 102).
		View page2 = openViewFull(main, "102");
		LinearLayout options2 = (LinearLayout) page2.findViewById(R.id.product_info_new_ll_optionView);
		// The radio group is the first child of the option's main layout, and its first button is
		// checked from the start.
		RadioGroup colour = (RadioGroup) ((ViewGroup) options2.getChildAt(0).findViewById(R.id.custome_optioneview_ll_main)).getChildAt(0);
		assertEquals(3, colour.getChildCount());
		assertTrue(((RadioButton) colour.getChildAt(0)).isChecked());
		ViewGroup extras = (ViewGroup) options2.getChildAt(1).findViewById(R.id.custome_optioneview_ll_main);
		assertEquals(2, extras.getChildCount());
		// Checkbox values become CheckBox children directly under the main layout, one per value.
		assertTrue(extras.getChildAt(0) instanceof CheckBox);
		// A product without a special price shows one price, no discount, and its new badge.
		assertEquals(View.GONE, page2.findViewById(R.id.product_info_new_tv_oldPrice).getVisibility());
		assertEquals(View.GONE, page2.findViewById(R.id.product_info_new_tv_off).getVisibility());
		assertEquals(View.VISIBLE, page2.findViewById(R.id.product_info_new_iv_new).getVisibility());
	}

	@Test
	public void saleAndNewPeriodsWithOneDateShowTheirBadges() throws Exception {
		// 111 has only a sale end and a new start date, 114 only a sale start and a new end date.
		MainActivity main = home();
		// Each product opens on the full page, then back pops it so the next opens from home
		// again.
		for (String id : List.of("111", "114")) {
			View page = openViewFull(main, id);
			assertEquals(id, View.VISIBLE, page.findViewById(R.id.product_info_new_iv_sale).getVisibility());
			assertEquals(id, View.VISIBLE, page.findViewById(R.id.product_info_new_iv_new).getVisibility());
			main.onBackPressed();
		}
		// J18's pager, opened from category 5 (Baby), which lists both.
		for (String name : List.of("Cuddly Brown Teddy Bear", "Rainbow Stacking Rattle")) {
			// Each round builds a fresh MainActivity from an intent with type "category" and id
			// "5", so each name is opened from a newly loaded category list.
			Intent category = new Intent(app, MainActivity.class).putExtra("type", "category").putExtra("id", "5");
			MainActivity list = Robolectric.buildActivity(MainActivity.class, category).setup().get();
			GridView grid = (GridView) shown(list, CategoryToProductListFragment.class).getView().findViewById(R.id.product_list_gridView);
			// The count must reach 4 before the tiles are searched, so no product is missed while
			// the list is still loading.
			waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
			for (int i = 0; i < 4; i++) {
				// Tiles come from the adapter's getView, not the laid-out grid, so every position
				// is reachable; only the tile with the wanted name is tapped.
				View tile = grid.getAdapter().getView(i, null, grid);
				if (name.equals(text(tile, R.id.product_list_grid_iv_name))) {
					tile.performClick();
				}
			}
			ViewPager pager = (ViewPager) shown(list, ProductViewFragment.class).getView().findViewById(R.id.viewpager);
			// The pager's page fills in its details in the background, so the wait comes before
			// currentPage is read.
			waitForBackgroundTasks();
			View page = currentPage(pager);
			assertEquals(name, text(page, R.id.product_info_tv_productName));
			assertEquals(name, View.VISIBLE, page.findViewById(R.id.product_info_iv_sale).getVisibility());
			assertEquals(name, View.VISIBLE, page.findViewById(R.id.product_info_iv_new).getVisibility());
		}
	}

	// ------------------------------------------------------------------ J18

	@Test
	public void productPickedInAListOpensItsPageAndSwipesToTheNext() throws Exception {
		MainActivity main = home();
		// The home grid lists category 10 by name: Captain Comet, Galaxy Guardian, Mega Mech,
		// Pocket Pal, Robo Ranger, Thunder Knight.
		GridView grid = (GridView) main.findViewById(R.id.home_fragment_gridView);
		// The grid is laid out from its first item, so child 3 is position 3 in the order of the
		// comment above.
		grid.getChildAt(3).performClick();
		ProductViewFragment products = shown(main, ProductViewFragment.class);
		// The position reaches ProductViewFragment as a string under the "postion" key, and the
		// pager opens at that item.
		assertEquals("3", products.getArguments().getString("postion"));
		// productList holds all six grid products, so the pager can swipe through them.
		assertEquals(6, products.productList.size());
		assertEquals("Pocket Pal Mini Robot", products.productList.get(3).getProductName());
		ViewPager pager = (ViewPager) products.getView().findViewById(R.id.viewpager);
		assertEquals(3, pager.getCurrentItem());
		waitForBackgroundTasks();
		assertEquals("Pocket Pal Mini Robot", text(currentPage(pager), R.id.product_info_tv_productName));

		// A fake drag of one full width to the left settles on the next page, 3 to 4.
		swipeToNext(pager);
		assertEquals(4, pager.getCurrentItem());
		waitForBackgroundTasks();
		assertEquals("Robo Ranger Transforming Robot", text(currentPage(pager), R.id.product_info_tv_productName));
		// Position 4 is product 102, whose SKU label reads LNX-102.
		assertEquals("SKU: LNX-102", text(currentPage(pager), R.id.product_info_tv_sku));
	}

	@Test
	public void aSecondQuickTapOpensTheProductAgain() throws Exception {
		// The second tap comes before the first one's screen change has run.
		MainActivity main = home();
		View banner = ((ViewPager) main.findViewById(R.id.home_fragment_viewpager)).findViewById(0);
		banner.performClick();
		banner.performClick();
		loaded(main, ProductToViewFullFragment.class, R.id.product_info_new_tv_productName);
		// Each case starts from a freshly built home, so the previous case's back stack plays no
		// part.
		main = home();
		View tile = ((GridView) main.findViewById(R.id.home_fragment_gridView)).getChildAt(3);
		tile.performClick();
		tile.performClick();
		// Even after two taps the pager still opens at position 3.
		assertEquals("3", shown(main, ProductViewFragment.class).getArguments().getString("postion"));
		main = home();
		main.findViewById(R.id.home_fragment_iv_offers).performClick();
		GridView offers = (GridView) shown(main, OfferFragment.class).getView().findViewById(R.id.product_list_gridView);
		waitFor(() -> offers.getAdapter() != null);
		// The offer tile is built by the adapter's getView, like the category tiles above.
		View offer = offers.getAdapter().getView(0, null, offers);
		offer.performClick();
		offer.performClick();
		loaded(main, ProductToViewFullFragment.class, R.id.product_info_new_tv_productName);
	}

	// ------------------------------------------------------------------ J19

	@Test
	public void pushedProductOpensItsPage() throws Exception {
		// pushed opens ProductInfoFullFragment from a product intent and returns once product 102
		// is loaded.
		View page = pushed("102");
		assertEquals("Robo Ranger Transforming Robot", text(page, R.id.product_info_tv_productName));
		assertEquals("SKU: LNX-102", text(page, R.id.product_info_tv_sku));
		// Prices over a thousand show a grouping comma, 1,299.00.
		assertEquals("1,299.00", amount(page, R.id.product_info_tv_newPrice));
		// No special price: the old price is gone, the new badge shows and the sale badge is
		// hidden.
		assertEquals(View.GONE, page.findViewById(R.id.product_info_tv_oldPrice).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_info_iv_new).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.product_info_iv_sale).getVisibility());
		// The thumbnail grid has one cell per gallery image: two for product 102.
		assertEquals(2, ((GridView) page.findViewById(R.id.product_info_gridView)).getAdapter().getCount());
		assertEquals(4, ((ViewGroup) page.findViewById(R.id.product_info_ll_specification)).getChildCount());
		LinearLayout options = (LinearLayout) page.findViewById(R.id.product_info_ll_optionView);
		assertEquals(2, options.getChildCount());
		assertEquals("+Cart", withText(page, "+Cart").getText().toString());
		// The main image (the first of the gallery) opens the zoom screen at the first image.
		imageView(page).performClick();
		// The zoom intent is read from pushedMain, the activity this page lives in, not from a
		// home activity.
		Intent zoom = shadowOf(pushedMain).getNextStartedActivity();
		assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
		// -1 is returned when the extra is missing, so 0 shows the extra was set to the first
		// image.
		assertEquals(0, zoom.getIntExtra("setPostion", -1));
	}

	// ------------------------------------------------------------------ J20

	@Test
	public void zoomOpensAtTheImageShownAndPinchZooms() throws Exception {
		MainActivity main = home();
		View page = pagerPage(main, 0); // Captain Comet: four images
		GridView thumbnails = (GridView) page.findViewById(R.id.product_info_gridView);
		assertEquals(4, thumbnails.getAdapter().getCount());
		// Tapping thumbnail 2 makes the third image the main one, so the zoom screen opens at
		// index 2 showing p101_3.png: indexes start at 0, the image names at 1.
		thumbnails.performItemClick(thumbnails.getChildAt(2), 2, 2);
		imageView(page).performClick();
		ImageZoomActivity zoom = follow(main, ImageZoomActivity.class);
		assertEquals(2, zoom.getIntent().getIntExtra("setPostion", -1));
		// assertShows polls, since the zoom screen loads the bitmap after it starts.
		assertShows(zoom, "p101_3.png");
		// The thumbnails switch the image.
		LinearLayout strip = (LinearLayout) zoom.findViewById(R.id.product_ll_product);
		assertEquals(4, strip.getChildCount());
		((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick(); // its id became its index
		assertShows(zoom, "p101_1.png");
		// Two fingers moving apart zoom in.
		float before = scale(zoom.imageView);
		pinch(zoom.imageView);
		// The finger span grows 2.5 times, 200 to 500 px, while the test asks only for a scale
		// above 1.5 times the one before.
		assertTrue(scale(zoom.imageView) > before * 1.5f);
	}

	// ------------------------------------------------------------------ J21

	@Test
	public void shareSendsTheProductsUrl() throws Exception {
		MainActivity main = home();
		View page = pagerPage(main, 0);
		page.findViewById(R.id.product_view_tv_menuShareing).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// The shared text is the ws_url_server string followed by "product/101.html", and the
		// subject is the product's name.
		assertEquals(app.getString(R.string.ws_url_server) + "product/101.html", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Captain Comet Action Figure", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	// ------------------------------------------------------------------ J22

	@Test
	public void pinCodeWithDeliveryShowsTheBackendsMessage() throws Exception {
		View page = pagerPage(home(), 0);
		// checkPin types the code, taps check and waits for the reply; the backend's message is
		// shown unchanged.
		TextView message = checkPin(page, "400001");
		assertEquals("Delivery is available to 400001 within 3-5 days.", message.getText().toString());
	}

	@Test
	public void pinCodeWithoutDeliveryOrEmptyIsRefused() throws Exception {
		View page = pagerPage(home(), 0);
		TextView message = checkPin(page, "110001");
		assertEquals(app.getString(R.string.tag_notAvailable), message.getText().toString());
		// 0xFFFF0000 is opaque red, the colour of the refusal message.
		assertEquals(0xFFFF0000, message.getCurrentTextColor());
		((EditText) page.findViewById(R.id.product_info_edt_pincode)).setText("");
		// The empty code is refused with a toast read with no wait, so the check runs on the tap
		// itself.
		page.findViewById(R.id.product_info_btn_check).performClick();
		assertEquals(app.getString(R.string.tag_pinCodeVelid), ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ J23

	@Test
	public void addToCartWithOptions() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		MainActivity main = home();
		((ViewPager) main.findViewById(R.id.home_fragment_viewpager)).findViewById(0).performClick();
		View page = loaded(main, ProductToViewFullFragment.class, R.id.product_info_new_tv_productName);
		LinearLayout options = (LinearLayout) page.findViewById(R.id.product_info_new_ll_optionView);
		((Spinner) options.getChildAt(0).findViewById(R.id.custome_optioneview_spi_spinner)).setSelection(1);
		idle();
		assertEquals("549.00", amount(page, R.id.product_info_new_tv_newPrice));
		((EditText) options.getChildAt(1).findViewById(R.id.custome_optioneview_edt)).setText("Ace");
		// Typing into the text field adds 50, 549 to 599, and is read with no idle in between.
		assertEquals("599.00", amount(page, R.id.product_info_new_tv_newPrice));

		withText(page, "+Cart").performClick();
		waitForBackgroundTasks();
		assertEquals("Captain Comet Action Figure was added to your cart.", ShadowToast.getTextOfLatestToast());
		// The cart line carries the price with its options, 599.00, and each option's label with
		// the value chosen.
		assertEquals(List.of("101 x1 at 599.00: Size=Large (30 cm), Name on cape=Ace"), cart());
		// The same product with the same choices adds to that line.
		withText(page, "+Cart").performClick();
		waitForBackgroundTasks();
		assertEquals(List.of("101 x2 at 599.00: Size=Large (30 cm), Name on cape=Ace"), cart());
	}

	@Test
	public void requiredOptionLeftEmptyIsRefused() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		View page = offersTile(home(), "Captain Comet Action Figure");
		LinearLayout options = (LinearLayout) page.findViewById(R.id.product_info_new_ll_optionView);
		EditText name = (EditText) options.getChildAt(1).findViewById(R.id.custome_optioneview_edt);
		name.setText("Ace");
		// "Ace" then a single space: whitespace alone counts as empty, so the surcharge is taken
		// off and the price is back at 399.00.
		name.setText(" ");
		assertEquals("399.00", amount(page, R.id.product_info_new_tv_newPrice));
		withText(page, "+Cart").performClick();
		// The refusal toast is read before any wait, and the empty cart below shows that nothing
		// was added.
		assertEquals("Please add your Option", ShadowToast.getTextOfLatestToast());
		waitForBackgroundTasks();
		assertEquals(List.of(), cart());
	}

	@Test
	public void optionPricesAddUpAndGoToTheCart() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		// Position 4 of the home grid is product 102, base price 1,299.00.
		View page = pagerPage(home(), 4); // Robo Ranger: radio Colour, checkbox Extras
		LinearLayout options = (LinearLayout) page.findViewById(R.id.product_info_ll_optionView);
		RadioGroup colour = (RadioGroup) ((ViewGroup) options.getChildAt(0).findViewById(R.id.custome_optioneview_ll_main)).getChildAt(0);
		ViewGroup extras = (ViewGroup) options.getChildAt(1).findViewById(R.id.custome_optioneview_ll_main);
		((RadioButton) colour.getChildAt(2)).setChecked(true); // Gold +100
		((CheckBox) extras.getChildAt(0)).setChecked(true); // Battery pack +120
		((CheckBox) extras.getChildAt(1)).setChecked(true); // Carry case +200
		// 1,299 + 100 for the third colour + 120 + 200 for both extras = 1,719; unchecking the
		// second extra takes 200 off, leaving 1,519.
		assertEquals("1,719.00", amount(page, R.id.product_info_tv_newPrice));
		((CheckBox) extras.getChildAt(1)).setChecked(false);
		assertEquals("1,519.00", amount(page, R.id.product_info_tv_newPrice));

		withText(page, "+Cart").performClick();
		waitForBackgroundTasks();
		// The cart reports the price without a grouping comma, 1519.00.
		assertEquals(List.of("102 x1 at 1519.00: Colour=Gold, Extras=Battery pack"), cart());
	}

	@Test
	public void textOptionsRepriceThePushedPage() throws Exception {
		View page = pushed("103"); // Glamour Doll: area Gift note +30, multiple Accessories
		LinearLayout options = (LinearLayout) page.findViewById(R.id.product_info_ll_optionView);
		EditText note = (EditText) options.getChildAt(0).findViewById(R.id.custome_optioneview_edt);
		ViewGroup accessories = (ViewGroup) options.getChildAt(1).findViewById(R.id.custome_optioneview_ll_multipal);
		note.setText("Happy birthday");
		// The note adds 30, so 779.00 means a base of 749.00; the first choice adds 40 to reach
		// 819.00, and clearing the note leaves 749 + 40 = 789.00.
		assertEquals("779.00", amount(page, R.id.product_info_tv_newPrice));
		((CheckBox) accessories.getChildAt(0).findViewById(R.DropDownList.checkbox)).setChecked(true); // Hat +40
		assertEquals("819.00", amount(page, R.id.product_info_tv_newPrice));
		note.setText("");
		assertEquals("789.00", amount(page, R.id.product_info_tv_newPrice));
	}

	// ------------------------------------------------------------------ J24

	@Test
	public void wishlistFromEachProductPage() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		MainActivity main = home();
		// Three pages add to the wishlist: the full page of 101 from offers, the pager page of
		// grid position 1, and the pushed page of 102.
		offersTile(main, "Captain Comet Action Figure").findViewById(R.id.product_view_tv_menuAddWishlist).performClick();
		waitForBackgroundTasks();
		assertEquals("Captain Comet Action Figure was added to your wishlist.", ShadowToast.getTextOfLatestToast());
		// No toast is checked for the pager page; its product shows up in the wishlist order
		// below.
		pagerPage(home(), 1).findViewById(R.id.product_view_tv_menuAddWishlist).performClick();
		waitForBackgroundTasks();
		pushed("102").findViewById(R.id.product_view_tv_menuAddWishlist).performClick();
		waitForBackgroundTasks();
		assertEquals("Robo Ranger Transforming Robot was added to your wishlist.", ShadowToast.getTextOfLatestToast());

		WishListService wishlist = new WishListService(app);
		wishlist.executeWebservice();
		List<String> ids = new ArrayList<String>();
		for (CatalogProduct product : wishlist.getProductList()) {
			ids.add(product.getId());
		}
		// The expected order is the order of the adds, with 106 being what the pager page at grid
		// position 1 added.
		assertEquals(List.of("101", "106", "102"), ids);
	}

	// ------------------------------------------------------------------ helpers

	/** MainActivity with its home screen loaded. */
	private MainActivity home() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the home requests, then runs what they posted on the main looper, so grid,
		// list and pager are filled.
		waitForBackgroundTasks();
		idle();
		return main;
	}

	/** The product at this position of the home grid, opened on the product pager. */
	private View pagerPage(MainActivity main, int position) throws Exception {
		((GridView) main.findViewById(R.id.home_fragment_gridView)).getChildAt(position).performClick();
		// The tap replaces the container with ProductViewFragment; shown waits for that before its
		// pager is looked up.
		ViewPager pager = (ViewPager) shown(main, ProductViewFragment.class).getView().findViewById(R.id.viewpager);
		waitForBackgroundTasks();
		// idle lets the pager settle and lay out its pages before currentPage picks one.
		idle();
		return currentPage(pager);
	}

	/** The offers screen's tile of this product, tapped. */
	private View offersTile(MainActivity main, String name) throws Exception {
		main.findViewById(R.id.home_fragment_iv_offers).performClick();
		GridView grid = (GridView) shown(main, OfferFragment.class).getView().findViewById(R.id.product_list_gridView);
		// Waits for the adapter, then for the tasks still running, so the loop sees every offer.
		waitFor(() -> grid.getAdapter() != null);
		waitForBackgroundTasks();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			if (name.equals(text(tile, R.id.offer_list_grid_tv_name))) {
				tile.performClick();
				return loaded(main, ProductToViewFullFragment.class, R.id.product_info_new_tv_productName);
			}
		}
		throw new AssertionError(name + " is not on offer");
	}

	/** ProductToViewFullFragment for a product, built as its openers build it. */
	private View openViewFull(MainActivity main, String productId) throws Exception {
		ProductToViewFullFragment fragment = new ProductToViewFullFragment();
		android.os.Bundle args = new android.os.Bundle();
		args.putString("productId", productId);
		args.putString("setmenu", ProductToViewFullFragment.menuFull);
		fragment.setArguments(args);
		// Put on the back stack, so onBackPressed returns to the home screen.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("HomeListProduct").commit();
		return loaded(main, ProductToViewFullFragment.class, R.id.product_info_new_tv_productName);
	}

	/** A MainActivity opened by a push message for this product. */
	private View pushed(String productId) throws Exception {
		// The "product" type and the id make MainActivity open the product page during setup.
		Intent intent = new Intent(app, MainActivity.class).putExtra("type", "product").putExtra("id", productId);
		pushedMain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		return loaded(pushedMain, ProductInfoFullFragment.class, R.id.product_info_tv_productName);
	}

	private <T extends Fragment> T shown(MainActivity main, Class<T> type) throws Exception {
		// The container can still hold the previous fragment while a transaction is pending, so
		// waitFor polls isInstance until the new one is in place.
		waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
		return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
	}

	private View loaded(MainActivity main, Class<? extends Fragment> type, int nameId) throws Exception {
		View page = shown(main, type).getView();
		// A filled name label marks the product data as arrived; the later waits let what that
		// reply started finish too.
		waitFor(() -> ((TextView) page.findViewById(nameId)).length() > 0);
		waitForBackgroundTasks();
		idle();
		return page;
	}

	private static void idle() {
		// idle runs every task due now on the paused main looper but no delayed ones; timed work
		// needs idleFor.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The page the pager shows: the one scrolled into view. */
	private static View currentPage(ViewPager pager) {
		// Idles first so a pending scroll has finished; pages lie side by side one width apart, so
		// the page whose left edge equals scrollX is the one in view.
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.getLeft() == pager.getScrollX()) {
				return child;
			}
		}
		throw new AssertionError("no page in view");
	}

	private static void swipeToNext(ViewPager pager) {
		pager.beginFakeDrag();
		for (int i = 0; i < 10; i++) {
			// Ten steps of a tenth of the width drag one full page left, and a negative offset
			// moves forward; endFakeDrag lets the pager settle on the next item, which idle then
			// runs.
			pager.fakeDragBy(-pager.getWidth() / 10f);
		}
		pager.endFakeDrag();
		idle();
	}

	private static View imageView(View page) {
		// The main image's id becomes its 1-based image number, so find it in its frame.
		return ((ViewGroup) page.findViewById(R.id.product_info_progressBar).getParent()).getChildAt(0);
	}

	private TextView checkPin(View page, String pin) throws Exception {
		((EditText) page.findViewById(R.id.product_info_edt_pincode)).setText(pin);
		page.findViewById(R.id.product_info_btn_check).performClick();
		waitForBackgroundTasks();
		TextView message = (TextView) page.findViewById(R.id.product_info_tv_checkMessage);
		assertEquals(View.VISIBLE, message.getVisibility());
		return message;
	}

	/** Waits until the zoom screen shows the named placeholder image (a colour made from its name). */
	private void assertShows(ImageZoomActivity zoom, String image) throws Exception {
		// The expected pixel is opaque, and red, green and blue are each 64 plus 7 bits of the
		// name's CRC32 (bits 0-6, 8-14 and 16-22), so every channel lies in 64..191. For a CRC of
		// 0x000A0B0C: red 64+12=76, green 64+11=75, blue 64+10=74.
		CRC32 crc = new CRC32();
		crc.update(image.getBytes("UTF-8"));
		long h = crc.getValue();
		int expected = 0xFF000000 | (int) (64 + (h & 127)) << 16 | (int) (64 + (h >> 8 & 127)) << 8 | (int) (64 + (h >> 16 & 127));
		// Polls until the drawable is a BitmapDrawable whose pixel at (10, 10) matches, since the
		// bitmap loads after the screen starts or a thumbnail is tapped.
		waitFor(() -> zoom.imageView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) zoom.imageView.getDrawable()).getBitmap().getPixel(10, 10) == expected);
	}

	private static float scale(View imageView) {
		float[] values = new float[9];
		((android.widget.ImageView) imageView).getImageMatrix().getValues(values);
		// MSCALE_X is the matrix's horizontal scale, which a zoom changes.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers 200 px apart move to 500 px apart (the platform's least scaling span is 27 mm). */
	private static void pinch(View view) {
		float cx = view.getWidth() / 2f;
		float cy = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The first finger goes down alone, then pointer index 1 joins, its index carried in the
		// action's pointer-index bits.
		view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, cx - 100, cy, cx + 100, cy, 1));
		view.dispatchTouchEvent(event(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 100, cy, cx + 100, cy, 2));
		for (int i = 1; i <= 10; i++) {
			// Each of ten moves spreads both fingers 15 px outward, so after step 10 they are 100
			// + 150 = 250 px from the centre, 500 apart.
			view.dispatchTouchEvent(event(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, cx - 100 - 15 * i, cy, cx + 100 + 15 * i, cy, 2));
		}
		// The second finger lifts first, then the last one ends the gesture with ACTION_UP.
		view.dispatchTouchEvent(event(t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 250, cy, cx + 250, cy, 2));
		view.dispatchTouchEvent(event(t + 310, MotionEvent.ACTION_UP, cx - 250, cy, cx + 250, cy, 1));
	}

	private static MotionEvent event(long time, int action, float x0, float y0, float x1, float y1, int pointers) {
		// Pointer 0 takes (x0, y0) and pointer 1 (x1, y1), each with an id equal to its index and
		// pressure and size 1; with one pointer only x0 and y0 are used.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = i == 0 ? y0 : y1;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Down time equals event time; precision is 1, and meta state, buttons, device, edge
		// flags, source and flags are all 0.
		return MotionEvent.obtain(time, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The customer's cart as "product xQty at price: label=value, ...", through the app's CartService. */
	private List<String> cart() {
		CartService service = new CartService(app);
		assertEquals(1, service.executeWebservice());
		List<String> lines = new ArrayList<String>();
		for (CartItem item : service.getProductList()) {
			StringBuilder line = new StringBuilder(item.getProductId() + " x" + item.getByUnit() + " at " + item.getPrice() + ":");
			for (ProductOption option : item.getOptionDataList()) {
				// The line ends with ':' only before its first option, so that option gets a space
				// and later ones a comma: "101 x1 at 599.00: Size=..., Name on cape=Ace".
				line.append(line.charAt(line.length() - 1) == ':' ? " " : ", ").append(option.getOptionLabel()).append('=').append(option.getOptionLabelValue());
			}
			lines.add(line.toString());
		}
		return lines;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A price label's amount without its currency. */
	private static String amount(View root, int id) {
		// Drops everything before the first digit, so "Rs. 399.00" becomes "399.00".
		return text(root, id).replaceAll("^[^0-9]*", "");
	}

	/** The visible TextView with exactly this text (views whose ids the page reuses as state). */
	private static TextView withText(View root, String text) {
		// isShown also needs every ancestor visible, so a hidden view with the same text is passed
		// over; the search is depth-first, returning the first match or null.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
