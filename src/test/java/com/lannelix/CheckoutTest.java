/*
 * Tests the address book, checkout, coupon and continue-shopping flows against the test server.
 * They mix taps on real activities with direct service calls that set up state (a new customer,
 * saved addresses, a cart line) and that afterwards read what the backend stored. When the app
 * starts another activity, follow or the intent recorded for a result is used to build the next
 * one, and a result is passed back with receiveResult. waitFor polls conditions on the activities'
 * fields until background replies have landed. customerWithCart, openCheckoutFromCart and
 * toSummary must run in that order to reach the totals page.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.dialogMessage;
import static com.lannelix.ShopTestSupport.follow;
import static com.lannelix.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.model.CustomerAddress;
import com.lannelix.model.Order;
import com.lannelix.model.ProductOption;
import com.lannelix.service.AddToCartRequest;
import com.lannelix.service.CartService;
import com.lannelix.service.GetAddressListService;
import com.lannelix.service.OrderDetailsService;
import com.lannelix.service.SaveAddressRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * J39 address book, J35 checkout address, J33 place order, J34 coupon, J36 continue shopping.
 * Product 104 (Rs. 349, no options) fills the cart; freeshipping_freeshipping is the first shipping
 * row and cashondelivery the first payment row.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	/**
	 * Used for string resources and as the context for every service call.
	 */
	private KetanApplication app;

	@Before
	public void setUp() throws Exception {
		ShopTestSupport.startServer();
		app = (KetanApplication) RuntimeEnvironment.getApplication();
		// Clears the record of shown dialogs, so dialogMessage and shownMessage only see dialogs
		// from this test.
		ShadowDialog.reset();
	}

	/** Lets the app's background tasks answer before the next test starts. */
	@After
	public void finishBackgroundTasks() throws Exception {
		ShopTestSupport.waitForBackgroundTasks();
	}

	// ------------------------------------------------------------------ J39 address book

	@Test
	public void addressBookFromMyAccountAddsEditsAndDeletes() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.menu_ui_ll);
		// The drawer rows load in the background, so the test waits until a row reads exactly "My
		// account".
		waitFor(() -> withText(menu, "My account") != null);
		withText(menu, "My account").performClick();
		waitFor(() -> main.findViewById(R.id.user_profile_tv_addressBook) != null);
		main.findViewById(R.id.user_profile_tv_addressBook).performClick();
		// follow builds the activity that main started.
		AddressBookActivity book = follow(main, AddressBookActivity.class);
		// A new customer has no address, so the empty view must show first.
		waitFor(() -> book.noAddressView.getVisibility() == View.VISIBLE);

		// A first address with no flag ticked (the backend makes a customer's first address the
		// default), then a second one ticked as default billing only.
		book.findViewById(R.id.address_book_activity_btn_addAddress).performClick();
		fillForm(book, "India", "Karnataka", "1 First Street", false, false);
		book.findViewById(R.id.address_book_activity_btn_save).performClick();
		waitFor(() -> book.addressList.size() == 1 && book.addressListView.getVisibility() == View.VISIBLE);
		assertTrue(book.addressMenuItem.isVisible());
		// Once an address exists, the add item appears in the options menu; selecting it opens the
		// form again.
		book.onOptionsItemSelected(book.addressMenuItem);
		fillForm(book, "United States", "Texas", "2 Second Avenue", false, true);
		book.findViewById(R.id.address_book_activity_btn_save).performClick();
		waitFor(() -> book.addressList.size() == 2);
		// Index 1 is the second address in the order the backend lists them.
		CustomerAddress second = backendAddresses().get(1);
		assertEquals("Yes", second.getDefaultBilling());
		assertEquals("No", second.getDefaultShipping());
		assertEquals("Texas", second.getRegion());

		// Edit the second: the form comes filled in; make it the default shipping address too.
		button(row(book, 1), "Edit").performClick();
		// States for the saved country load in the background; index 0 of stateList is not a real
		// state (the first state sits at index 1), so a position above 0 means the saved state has
		// been selected.
		waitFor(() -> book.stateSpinner.getSelectedItemPosition() > 0);
		assertEquals("Texas", book.stateList.get(book.stateSpinner.getSelectedItemPosition()).getLabel());
		assertEquals("2 Second Avenue", book.streetEdit.getText().toString());
		assertTrue(book.defaultBillingCheck.isChecked());
		book.streetEdit.setText("22 Second Avenue");
		book.defaultShippingCheck.setChecked(true);
		book.findViewById(R.id.address_book_activity_btn_save).performClick();
		waitFor(() -> "22 Second Avenue".equals(book.addressList.get(1).getStreet()));

		// The first address is no default any more, so it can be deleted.
		Button delete = button(row(book, 0), "Delete");
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitFor(() -> book.addressList.size() == 1);
		// The backend must hold only the edited address, now default for both shipping and
		// billing.
		List<CustomerAddress> left = backendAddresses();
		assertEquals(1, left.size());
		assertEquals("22 Second Avenue", left.get(0).getStreet());
		assertEquals("Yes", left.get(0).getDefaultShipping());
		assertEquals("Yes", left.get(0).getDefaultBilling());
	}

	@Test
	public void addressFormRefusesMissingRequiredFields() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		// Built directly with no intent extras, unlike the checkout route.
		AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		waitFor(() -> book.noAddressView.getVisibility() == View.VISIBLE);
		book.findViewById(R.id.address_book_activity_btn_addAddress).performClick();
		// Saving an empty form shows the msg_enterValus alert and sends nothing.
		book.findViewById(R.id.address_book_activity_btn_save).performClick();
		assertEquals(app.getString(R.string.msg_enterValus), dialogMessage());

		// Everything but the state.
		fillForm(book, "India", null, "1 First Street", false, false);
		// Reset so the next dialogMessage reads the alert from this save, not the earlier one.
		ShadowDialog.reset();
		book.findViewById(R.id.address_book_activity_btn_save).performClick();
		assertEquals(app.getString(R.string.msg_enterValus), dialogMessage());
		// The form stays open, and the address list call returns 0 because nothing was saved.
		assertEquals(View.VISIBLE, book.addressFormLayout.getVisibility());
		assertEquals(0, new GetAddressListService(app).executeWebservice());
	}

	// ------------------------------------------------------------------ J35 checkout address

	@Test
	public void changeAddressUsesTheChosenOneInCheckout() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		// Two addresses saved with neither flag set; checkout first shows "1 First Street".
		saveAddress("1 First Street");
		saveAddress("2 Second Street");
		PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
		waitFor(() -> order.addressScrollView.getVisibility() == View.VISIBLE);
		assertNotNull(withText(order.shippingAddressLayout, "1 First Street"));

		order.findViewById(R.id.place_order_activity_btn_chengeAddress).performClick();
		// "Change address" is started for a result; building the book from the recorded intent
		// passes the extras on to it.
		ShadowActivity.IntentForResult opened = shadowOf(order).getNextStartedActivityForResult();
		AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, opened.intent).setup().get();
		waitFor(() -> book.addressList.size() == 2);
		// The "Use this address" button only matters in this mode; it must be visible on the
		// second row.
		Button use = button(row(book, 1), "Use this address");
		assertEquals(View.VISIBLE, use.getVisibility());
		use.performClick();
		// Choosing an address finishes the book with RESULT_OK.
		waitFor(book::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());

		// Hands the book's result code and intent to the checkout as its activity result.
		shadowOf(order).receiveResult(opened.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		waitFor(() -> withText(order.shippingAddressLayout, "2 Second Street") != null);
		assertNotNull(withText(order.billingAddressLayout, "2 Second Street"));
		// Using an address also makes it the default for shipping and billing on the backend.
		CustomerAddress chosen = backendAddresses().get(1);
		assertEquals("Yes", chosen.getDefaultShipping());
		assertEquals("Yes", chosen.getDefaultBilling());
	}

	@Test
	public void checkoutWithoutAddressOffersToAddOne() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
		// With no saved address, checkout shows its no-address layout.
		waitFor(() -> order.noAddressLayout.getVisibility() == View.VISIBLE);
		order.findViewById(R.id.place_order_activity_btn_addAddress).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(AddressBookActivity.class.getName(), opened.intent.getComponent().getClassName());
		// The checkout opens the book with showUsedButtn set to true.
		assertTrue(opened.intent.getBooleanExtra("showUsedButtn", false));
	}

	// ------------------------------------------------------------------ J33 place order

	@Test
	public void placeOrderFromCart() throws Exception {
		customerWithCart();
		PlaceOrderActivity order = openCheckoutFromCart();
		toSummary(order);
		// One unit of product 104 at 349 with the first (free) shipping method gives a total of
		// 349.00.
		assertEquals(rupees("349.00"), order.grandTotalTextView.getText().toString());

		order.findViewById(R.id.place_order_activity_btn_paymentNext).performClick();
		// shownMessage stays null while a progress dialog is the latest, so this waits for the
		// result alert.
		waitFor(() -> shownMessage() != null);
		OrderDetailsService orders = new OrderDetailsService(app);
		assertEquals(1, orders.executeWebservice());
		Order placed = orders.getOrdersList().get(0);
		// The confirmation text must contain the new order's increment id.
		assertTrue(dialogMessage(), dialogMessage().contains(placed.getOrderIncreametnId()));
		assertEquals("349.00", placed.getGrandTotal());
		CartService cart = new CartService(app);
		// The cart call still succeeds, with no lines left after the order.
		assertEquals(1, cart.executeWebservice());
		assertEquals(0, cart.getProductList().size());
	}

	@Test
	public void shippingPageRefusesMissingMethods() throws Exception {
		customerWithCart();
		PlaceOrderActivity order = openCheckoutFromCart();
		order.findViewById(R.id.place_order_activity_btn_addressNext).performClick();
		// Waits for the flipper to reach the shipping page and for the shipping methods to load.
		waitFor(() -> order.viewFlipper.getDisplayedChild() == 1 && order.shippingMethods != null);
		View next = order.findViewById(R.id.place_order_activity_btn_shippingNext);
		// With nothing chosen, the alert asks for shipping and payment; once a payment row is
		// chosen, it asks only for shipping.
		next.performClick();
		assertEquals(app.getString(R.string.msg_selectShipPayment), dialogMessage());
		rowOf(order.paymentListView, 0).performClick();
		next.performClick();
		assertEquals(app.getString(R.string.msg_selectShippment), dialogMessage());
		// After any tasks finish, the flipper must still be on the shipping page.
		ShopTestSupport.waitForBackgroundTasks();
		assertEquals(1, order.viewFlipper.getDisplayedChild());
	}

	// ------------------------------------------------------------------ J34 coupon

	@Test
	public void couponAppliesAndCancels() throws Exception {
		customerWithCart();
		PlaceOrderActivity order = openCheckoutFromCart();
		toSummary(order);
		// A 10 % coupon: 349.00 − 34.90 = 314.10.
		order.couponEditText.setText("save10");
		order.couponButton.performClick();
		// Once the coupon is applied, the button reads "Cancel"; tapping it again removes the
		// coupon and brings back "Apply".
		waitFor(() -> "Cancel".equals(order.couponButton.getText().toString()));
		assertEquals(rupees("314.10"), order.grandTotalTextView.getText().toString());
		assertEquals(View.VISIBLE, order.discountLayout.getVisibility());

		order.couponButton.performClick();
		waitFor(() -> "Apply".equals(order.couponButton.getText().toString()));
		assertEquals(rupees("349.00"), order.grandTotalTextView.getText().toString());
		assertEquals(View.GONE, order.discountLayout.getVisibility());
	}

	@Test
	public void couponRefusesEmptyAndUnknownCodes() throws Exception {
		customerWithCart();
		PlaceOrderActivity order = openCheckoutFromCart();
		toSummary(order);
		// An empty code is refused locally with the tag_enterCouponCode alert.
		order.couponButton.performClick();
		assertEquals(app.getString(R.string.tag_enterCouponCode), dialogMessage());

		ShadowDialog.reset();
		// An unknown code gets the server's message, leaves the total at 349.00 and keeps the
		// button on "Apply".
		order.couponEditText.setText("NOPE");
		order.couponButton.performClick();
		waitFor(() -> shownMessage() != null);
		assertEquals("The coupon code \"NOPE\" is not valid.", dialogMessage());
		assertEquals(rupees("349.00"), order.grandTotalTextView.getText().toString());
		assertEquals("Apply", order.couponButton.getText().toString());
	}

	// ------------------------------------------------------------------ J36 continue shopping

	@Test
	public void continueShoppingClosesCheckoutAndOpensFreshMain() throws Exception {
		customerWithCart();
		// A running MainActivity, so the test can check that continuing also finishes it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PlaceOrderActivity order = openCheckoutFromCart();
		toSummary(order);
		// The button is looked up only on the summary page the flipper is showing.
		withText((ViewGroup) order.viewFlipper.getCurrentView(), "Continue shopping").performClick();
		assertTrue(order.isFinishing());
		assertTrue(main.isFinishing());
		// A new MainActivity must be started and left running.
		MainActivity fresh = follow(order, MainActivity.class);
		assertFalse(fresh.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	private void customerWithCart() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		saveAddress("1 First Street");
		// Adds one unit of product 104 with no options; 1 means the request succeeded.
		assertEquals(1, new AddToCartRequest(app).executeWebservice("104", 1, new ArrayList<ProductOption>()));
	}

	/** The cart's "Place order", as the user taps it once the cart has loaded. */
	private PlaceOrderActivity openCheckoutFromCart() throws Exception {
		CartlistActivity cart = Robolectric.buildActivity(CartlistActivity.class).setup().get();
		// bottomLayout becomes visible only once the cart has loaded.
		waitFor(() -> cart.bottomLayout.getVisibility() == View.VISIBLE);
		View placeOrder = withText(cart.bottomLayout, "Place order");
		assertEquals(View.VISIBLE, placeOrder.getVisibility());
		placeOrder.performClick();
		// "Place order" finishes the cart and starts checkout; the test then waits for the address
		// page.
		assertTrue(cart.isFinishing());
		PlaceOrderActivity order = follow(cart, PlaceOrderActivity.class);
		waitFor(() -> order.addressScrollView.getVisibility() == View.VISIBLE);
		return order;
	}

	/** Address page -> shipping and payment (first of each) -> totals. */
	private void toSummary(PlaceOrderActivity order) throws Exception {
		// Flipper children: 0 is the address page, 1 is shipping and payment, 2 is the totals
		// page.
		order.findViewById(R.id.place_order_activity_btn_addressNext).performClick();
		waitFor(() -> order.viewFlipper.getDisplayedChild() == 1 && order.shippingMethods != null);
		// Row 0 of each list is the first shipping and first payment method.
		rowOf(order.shippingListView, 0).performClick();
		rowOf(order.paymentListView, 0).performClick();
		order.findViewById(R.id.place_order_activity_btn_shippingNext).performClick();
		waitFor(() -> order.viewFlipper.getDisplayedChild() == 2);
	}

	private void saveAddress(String street) {
		// Saves through the service with both default flags "No", skipping the UI.
		assertEquals(1, new SaveAddressRequest(app).executeWebservice("IN", "400001", "Mumbai", "501",
				"9876543210", "", "", street, "No", "No", "", true));
	}

	private List<CustomerAddress> backendAddresses() {
		GetAddressListService service = new GetAddressListService(app);
		// 1 is taken as success before the list is read.
		assertEquals(1, service.executeWebservice());
		return service.getAddressList();
	}

	/** Picks the country (then, once its states are in, the state) and fills the other fields. */
	private void fillForm(AddressBookActivity book, String country, String state, String street,
			boolean defaultShipping, boolean defaultBilling) throws Exception {
		// Waits until entry 1 is this country's first state and the spinner's adapter has caught
		// up with the list, so a state from the previously chosen country is never selected.
		book.countrySpinner.setSelection(position(book.countryList, country));
		waitFor(() -> book.stateList.size() > 1
				&& book.stateList.get(1).getLabel().equals(firstState(country))
				&& book.stateSpinner.getAdapter().getCount() == book.stateList.size());
		// A null state leaves the spinner on its placeholder, which lets a test leave the state
		// missing.
		if (state != null) {
			book.stateSpinner.setSelection(position(book.stateList, state));
		}
		book.streetEdit.setText(street);
		book.cityEdit.setText("Town");
		book.postcodeEdit.setText("400002");
		book.telephoneEdit.setText("9123456789");
		book.defaultShippingCheck.setChecked(defaultShipping);
		book.defaultBillingCheck.setChecked(defaultBilling);
	}

	private static String firstState(String country) {
		// Any country but India is assumed to list California first; this is used only as the sign
		// that its states have loaded.
		return country.equals("India") ? "Maharashtra" : "California";
	}

	private static int position(List<com.lannelix.model.LabelValue> list, String label) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLabel().equals(label)) {
				return i;
			}
		}
		// An AssertionError if the label is not offered.
		throw new AssertionError(label + " not offered");
	}

	/** A row of the address book, made by its adapter as the list shows it. */
	private static View row(AddressBookActivity book, int position) {
		// A fresh row with no recycled view, so its buttons reflect the current address list.
		return book.addressListView.getAdapter().getView(position, null, book.addressListView);
	}

	private static View rowOf(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static Button button(View row, String text) {
		// Buttons are TextViews, so withText finds them by their label.
		View found = withText((ViewGroup) row, text);
		assertNotNull(text, found);
		return (Button) found;
	}

	/** An amount as the order summary shows it. */
	private String rupees(String amount) {
		// For example, rupees("349.00") is the app_payment prefix followed by "349.00".
		return app.getString(R.string.app_payment) + amount;
	}

	/** The message of the app's latest dialog, or null while a progress dialog is the latest. */
	private static String shownMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the app's alert layout has this message view; a progress dialog does not, so that
		// case gives null.
		return dialog == null || dialog.findViewById(R.id.alert_dialog_tv_messahg) == null ? null : dialogMessage();
	}

	/** The first view under root whose text is exactly text. */
	private static View withText(ViewGroup root, String text) {
		// Depth first in child order: a view's own text is checked before its children are
		// searched, and null means no match anywhere.
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
				return child;
			}
			if (child instanceof ViewGroup) {
				View found = withText((ViewGroup) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
