/*
 * Covers order history, cancelling an order, the policies page, the contact form and the follow-us
 * screen. Orders are created straight through the app's service classes, address then cart then
 * totals then order, for a newly signed-up customer. The list reached through the drawer's My
 * account row and its my-orders label is then compared with what OrderDetailsService returns. List
 * rows are built by measuring and laying out the ListView at a fixed size, and the info screens
 * are checked through started intents, toasts, dialogs and the WebView shadow's last loaded data.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.dialogMessage;
import static com.lannelix.ShopTestSupport.follow;
import static com.lannelix.ShopTestSupport.waitFor;
import static com.lannelix.ShopTestSupport.waitForBackgroundTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.comman.AppUtils;
import com.lannelix.fragment.PoliciesFragment;
import com.lannelix.fragment.UserProfileFragment;
import com.lannelix.model.Order;
import com.lannelix.service.AddToCartRequest;
import com.lannelix.service.CheckoutTotalsService;
import com.lannelix.service.OrderDetailsService;
import com.lannelix.service.PlaceOrderRequest;
import com.lannelix.service.SaveAddressRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J37 order history, J38 cancel an order, J40 policies, J41 contact us, J42 follow us. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndInfoTest {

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

	/** Gives the signed-in customer a default address, as the address book does. */
	private void addAddress() {
		// Every service call in these helpers must return 1; any other result fails the setup
		// before a screen is opened.
		assertEquals(1, new SaveAddressRequest(app).executeWebservice("IN", "400001", "Mumbai", "501",
				"9876543210", "", "", "1 Test Street", "Yes", "Yes", "", true));
	}

	/** Places an order of one unit of the product, through the services the checkout uses. */
	private void placeOrder(String productId) {
		// The steps run in checkout order: the item goes into the cart, totals are taken with the
		// flatrate shipping and cash-on-delivery codes, and the order is placed with the same two
		// codes.
		assertEquals(1, new AddToCartRequest(app).executeWebservice(productId, 1, new ArrayList<>()));
		assertEquals(1, new CheckoutTotalsService(app).executeWebservice("flatrate_flatrate", "cashondelivery"));
		assertEquals(1, new PlaceOrderRequest(app).executeWebservice("flatrate_flatrate", "cashondelivery"));
	}

	/** The backend's orders of the signed-in customer, oldest first. */
	private ArrayList<Order> backendOrders() {
		OrderDetailsService service = new OrderDetailsService(app);
		assertEquals(1, service.executeWebservice());
		return service.getOrdersList();
	}

	private MyOrderDetailActivity myOrders() throws Exception {
		MainActivity main = ShopTestSupport.openMain();
		ShopTestSupport.tapDrawerRow(main, "My account");
		// The profile fragment is read from the container straight after the row tap, and its
		// my-orders label opens MyOrderDetailActivity.
		UserProfileFragment profile = (UserProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		profile.getView().findViewById(R.id.user_profile_tv_myOrders).performClick();
		MyOrderDetailActivity orders = follow(main, MyOrderDetailActivity.class);
		// The order list comes from a background request, so its adapter is filled only after this
		// wait.
		waitForBackgroundTasks();
		return orders;
	}

	/** The list's row at this position, once the list has laid it out. */
	private static View row(ListView list, int position) throws Exception {
		// A ListView creates row views only during layout; measuring it exactly 480 by 4000 px and
		// laying it out builds rows from the top, so child n is adapter row n while the rows fit.
		// It repeats inside waitFor because the data can arrive after the first pass.
		waitFor(() -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 4000);
			return list.getChildCount() > position;
		});
		return list.getChildAt(position);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void orderHistoryShowsNewestFirstAndOpensAProduct() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addAddress();
		placeOrder("104");
		placeOrder("113");
		// backendOrders lists oldest first, so index 1 is the second order, for product 113; the
		// screen lists newest first, so its first row must show that order.
		Order newest = backendOrders().get(1);

		MyOrderDetailActivity orders = myOrders();
		ListView list = (ListView) orders.findViewById(R.id.my_order_detail_activity_listView);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Order No " + newest.getOrderIncreametnId(), text(first, R.id.order_list_row_tv_oderId));
		assertEquals(AppUtils.convertUTCDateTimeToLocal(newest.getCreatedAt()), text(first, R.id.order_list_row_tv_date));
		assertEquals(" PENDING", text(first, R.id.order_list_row_tv_OrderStatus));
		// The grand total is the 149.00 item plus 50.00 shipping: 199.00.
		assertEquals("Rs. 199.00", text(first, R.id.order_list_row_tv_grandTotal));
		assertEquals("Shipping Rs. 50.00", text(first, R.id.order_list_row_tv_shippingAmount));
		LinearLayout products = (LinearLayout) first.findViewById(R.id.order_list_row_ll_product);
		assertEquals(1, products.getChildCount());
		View product = products.getChildAt(0);
		assertEquals("Jingle Bell Rattle", text(product, R.id.order_list_product_row_tv_name));
		assertEquals("Rs. 149.00 (Price)", text(product, R.id.order_list_product_row_tv_price));
		assertEquals("1 (Qty)", text(product, R.id.order_list_product_row_tv_qty));
		assertEquals("Rs. 149.00", text(product, R.id.order_list_product_row_tv_total));
		// The second row holds the older order, the one for product 104.
		assertTrue(text(row(list, 1), R.id.order_list_row_tv_oderId).endsWith(backendOrders().get(0).getOrderIncreametnId()));

		// Tapping a product's image starts ProductViewInCart with that product's id as the
		// productId extra.
		product.findViewById(R.id.order_list_product_row_iv_images).performClick();
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals(ProductViewInCart.class.getName(), next.getComponent().getClassName());
		assertEquals("113", next.getStringExtra("productId"));
	}

	@Test
	public void noOrdersShowsTheEmptyText() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		MyOrderDetailActivity orders = myOrders();
		TextView empty = (TextView) orders.findViewById(R.id.my_order_detail_activity_tv_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("You have placed no orders yet.", empty.getText().toString());
		assertEquals(View.GONE, orders.findViewById(R.id.my_order_detail_activity_listView).getVisibility());
	}

	@Test
	public void cancelAPendingOrderReloadsTheListWithoutCancel() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		addAddress();
		placeOrder("104");
		MyOrderDetailActivity orders = myOrders();
		ListView list = (ListView) orders.findViewById(R.id.my_order_detail_activity_listView);
		// The cancel label must show on a pending order; after cancelling it must be gone.
		View cancel = row(list, 0).findViewById(R.id.order_list_row_tv_cancel);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		// Two waits: the first covers the cancel request, the second the list reload that follows
		// it.
		waitForBackgroundTasks();
		waitForBackgroundTasks();

		// The backend reports "canceled" in lower case, while the row shows it upper-cased after a
		// leading space.
		assertEquals("canceled", backendOrders().get(0).getOrderStatus());
		// row is called on every poll, so the row view is always taken from the list as it stands
		// after the reload.
		waitFor(() -> " CANCELED".equals(text(row(list, 0), R.id.order_list_row_tv_OrderStatus)));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.order_list_row_tv_cancel).getVisibility());
	}

	@Test
	public void policyTitleOpensItsPage() throws Exception {
		MainActivity main = ShopTestSupport.openMain();
		ShopTestSupport.tapDrawerRow(main, "Policies");
		PoliciesFragment policies = (PoliciesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		ListView list = (ListView) policies.getView().findViewById(R.id.policies_fragment_listView);
		View title = row(list, 4).findViewById(R.id.policies_list_row_tv_policiesName);
		assertEquals("Privacy Policy", ((TextView) title).getText().toString());
		title.performClick();
		CMSActivity page = follow(main, CMSActivity.class);
		waitForBackgroundTasks();
		// The page's HTML is read from the WebView shadow's last loadData call, so only what the
		// page passed in is checked, not any rendering.
		String html = shadowOf(page.webView).getLastLoadData().data;
		assertTrue(html, html.startsWith("<html><body><h2>Privacy Policy</h2><p>We keep your name"));
	}

	@Test
	public void contactUsSendsTheMessageAndClearsTheForm() throws Exception {
		MainActivity main = ShopTestSupport.openMain();
		ShopTestSupport.tapDrawerRow(main, "Contact us");
		ContactUsActivity contact = follow(main, ContactUsActivity.class);
		contact.nameEdit.setText("Asha");
		contact.emailEdit.setText("asha@example.com");
		contact.phoneEdit.setText("9876500000");
		contact.commentEdit.setText("Do you gift wrap?");
		contact.findViewById(R.id.contact_activity_btn_save).performClick();
		waitForBackgroundTasks();
		// The toast echoes the entered name and email; its text doubles as the failure message.
		assertTrue(ShadowToast.getTextOfLatestToast(),
				ShadowToast.getTextOfLatestToast().startsWith("Thank you, Asha. We will reply to asha@example.com soon"));
		// After a successful send all four fields are emptied.
		for (EditText field : new EditText[] {contact.nameEdit, contact.emailEdit, contact.phoneEdit, contact.commentEdit}) {
			assertEquals("", field.getText().toString());
		}
	}

	@Test
	public void contactUsRefusesAMissingFieldAndAnInvalidEmail() throws Exception {
		// Built directly instead of through the drawer; the checks run on the tap, with no
		// request, so no waiting follows.
		ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		contact.nameEdit.setText("Asha");
		contact.emailEdit.setText("asha@example");
		contact.commentEdit.setText("Hello");
		contact.findViewById(R.id.contact_activity_btn_save).performClick();
		// With the phone empty the missing-fields message comes first, even though the email is
		// also refused later.
		assertEquals(app.getString(R.string.msg_enterValus), dialogMessage());
		contact.phoneEdit.setText("9876500000");
		contact.findViewById(R.id.contact_activity_btn_save).performClick();
		// Once every field is filled the email is checked, and this one is refused.
		assertEquals(app.getString(R.string.msg_emailValid), dialogMessage());
		// A refused form keeps what was typed.
		assertEquals("Asha", contact.nameEdit.getText().toString());
	}

	@Test
	public void followUsIconsOpenTheirPages() throws Exception {
		MainActivity main = ShopTestSupport.openMain();
		ShopTestSupport.tapDrawerRow(main, "Follow us");
		FollowUsActivity follow = follow(main, FollowUsActivity.class);
		// icons and hosts are parallel arrays: tapping icons[i] must start a view intent whose
		// host is hosts[i].
		int[] icons = {R.id.followus_iv_fb, R.id.followus_iv_google, R.id.followus_iv_instagram, R.id.followus_iv_twitter};
		String[] hosts = {"www.facebook.com", "plus.google.com", "instagram.com", "twitter.com"};
		for (int i = 0; i < icons.length; i++) {
			follow.findViewById(icons[i]).performClick();
			// Each tap's intent is taken off the shadow's queue, so the next turn sees only its
			// own.
			Intent view = shadowOf(follow).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(hosts[i], view.getData().getHost());
		}
	}
}
