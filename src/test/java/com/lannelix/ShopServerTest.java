package com.lannelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannelix.model.CartItem;
import com.lannelix.model.CustomerAddress;
import com.lannelix.model.OptionGroup;
import com.lannelix.model.Order;
import com.lannelix.model.ProductDetail;
import com.lannelix.model.ProductOption;
import com.lannelix.model.ProductOptionValue;
import com.lannelix.service.AddToCartRequest;
import com.lannelix.service.CartQuantityUpdater;
import com.lannelix.service.CartService;
import com.lannelix.service.CheckoutTotalsService;
import com.lannelix.service.CouponApplier;
import com.lannelix.service.GetAddressListService;
import com.lannelix.service.OrderDetailsService;
import com.lannelix.service.PlaceOrderRequest;
import com.lannelix.service.ProductInfoRequest;
import com.lannelix.service.ProductListFetcher;
import com.lannelix.service.SaveAddressRequest;
import com.lannelix.service.ShippingMethodFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The rules of the backend stand-in (stubs/shop_server.py) that jobs rest on, called the way the
 * app calls them: through its own service classes, checking what their parsers made of the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		ShopTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** J14: 20 products a page; the pages hold every product of the category once, the last the rest. */
	@Test
	public void categoryProductsComeTwentyAPage() {
		ProductListFetcher list = new ProductListFetcher(app);
		Set<String> seen = new HashSet<>();
		int page = 0;
		do {
			page++;
			assertEquals(1, list.executeWebservice(20, "nameasc", String.valueOf(page)));
			for (int i = 0; i < list.getProductList().size(); i++) {
				seen.add(list.getProductList().get(i).getId());
			}
		} while (list.getProductList().size() == 20);
		int total = list.getTotalProduct();
		assertTrue("more than one page", total > 20);
		assertEquals((total + 19) / 20, page);
		assertEquals(total - 20 * (page - 1), list.getProductList().size());
		assertEquals(total, seen.size());
	}

	/** J23: a cart line's unit price includes the chosen options; identical product + options merge. */
	@Test
	public void optionPricesAddUpAndIdenticalChoicesMerge() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		ProductInfoRequest info = new ProductInfoRequest(app);
		assertEquals(1, info.executeWebservice("101"));
		ProductDetail product = info.getProductInfo();
		OptionGroup size = group(product, "drop_down");
		OptionGroup text = group(product, "field");
		ProductOptionValue large = size.getOptionList().get(size.getOptionList().size() - 1);
		ArrayList<ProductOption> chosen = options(option(size.getOptId(), large.getOptionTypeId(), ""),
				option(text.getOptId(), "", "Bob"));
		assertEquals(1, new AddToCartRequest(app).executeWebservice("101", 1, chosen));
		assertEquals(1, new AddToCartRequest(app).executeWebservice("101", 1, chosen));
		ProductOptionValue small = size.getOptionList().get(0);
		assertEquals(1, new AddToCartRequest(app).executeWebservice("101", 1,
				options(option(size.getOptId(), small.getOptionTypeId(), ""), option(text.getOptId(), "", "Bob"))));

		ArrayList<CartItem> lines = cart().getProductList();
		assertEquals(2, lines.size());
		assertEquals("2", lines.get(0).getByUnit());
		assertEquals(2, lines.get(0).getOptionDataList().size());
		double base = Double.valueOf(product.getSpecialPrice());
		assertEquals(base + Double.valueOf(large.getPrice()) + Double.valueOf(text.getOptPrice()),
				Double.valueOf(lines.get(0).getPrice()), 0.001);
		assertEquals(base + Double.valueOf(small.getPrice()) + Double.valueOf(text.getOptPrice()),
				Double.valueOf(lines.get(1).getPrice()), 0.001);
		assertEquals("1", lines.get(1).getByUnit());
	}

	/** J23, J29: more than the stock is refused, when adding and when changing the quantity. */
	@Test
	public void quantitiesBeyondTheStockAreRefused() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		assertEquals(1, new AddToCartRequest(app).executeWebservice("107", 1, options()));
		CartItem line = cart().getProductList().get(0);
		int stock = Integer.parseInt(line.getStock());
		AddToCartRequest add = new AddToCartRequest(app);
		assertEquals(0, add.executeWebservice("107", stock, options()));
		assertTrue(add.getMessage(), add.getMessage().length() > 1);
		CartQuantityUpdater quantity = new CartQuantityUpdater(app);
		assertEquals(0, quantity.executeWebservice(line.getItemId(), String.valueOf(stock + 1)));
		assertEquals("1", cart().getProductList().get(0).getByUnit());
		assertEquals(1, quantity.executeWebservice(line.getItemId(), String.valueOf(stock)));
		assertEquals(String.valueOf(stock), cart().getProductList().get(0).getByUnit());
		AddToCartRequest soldOut = new AddToCartRequest(app);
		assertEquals(0, soldOut.executeWebservice("105", 1, options()));
		assertTrue(soldOut.getMessage(), soldOut.getMessage().length() > 1);
	}

	/** J34: SAVE10 takes 10% off the subtotal; an unknown code is refused; cancelling restores the total. */
	@Test
	public void couponLowersTheTotalUntilCancelled() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		assertEquals(1, new AddToCartRequest(app).executeWebservice("104", 2, options()));
		String[] method = checkoutMethods();
		CheckoutTotalsService totals = new CheckoutTotalsService(app);
		assertEquals(1, totals.executeWebservice(method[0], method[1]));
		double subtotal = Double.valueOf(totals.getSubTotal());
		double grandTotal = Double.valueOf(totals.getGrandTotal());

		CouponApplier coupon = new CouponApplier(app);
		assertEquals(0, coupon.executeWebservice(method[0], method[1], "NOSUCHCODE", true));
		assertTrue(coupon.getMessage(), coupon.getMessage().length() > 1);
		assertEquals(1, coupon.executeWebservice(method[0], method[1], "SAVE10", true));
		assertEquals("SAVE10", coupon.getCouponCodeApply());
		assertEquals(subtotal / 10, Double.valueOf(coupon.getDiscountAmount()), 0.01);
		assertEquals(grandTotal - subtotal / 10, Double.valueOf(coupon.getGrandTotal()), 0.01);
		assertEquals(1, coupon.executeWebservice(method[0], method[1], "SAVE10", false));
		assertEquals(0, Double.valueOf(coupon.getDiscountAmount()), 0.001);
		assertEquals(grandTotal, Double.valueOf(coupon.getGrandTotal()), 0.001);
	}

	/** J33, J37: placing the order takes the cart, empties it and names the new (pending) order. */
	@Test
	public void placingTheOrderEmptiesTheCartAndNamesTheOrder() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		assertEquals(1, saveAddress("Yes", "Yes", null));
		assertEquals(1, new AddToCartRequest(app).executeWebservice("104", 2, options()));
		String[] method = checkoutMethods();
		PlaceOrderRequest place = new PlaceOrderRequest(app);
		assertEquals(1, place.executeWebservice(method[0], method[1]));

		OrderDetailsService orders = new OrderDetailsService(app);
		assertEquals(1, orders.executeWebservice());
		assertEquals(1, orders.getOrdersList().size());
		Order order = orders.getOrdersList().get(0);
		assertTrue(place.getMessage(), place.getMessage().contains(order.getOrderIncreametnId()));
		assertEquals("pending", order.getOrderStatus());
		assertEquals("104", order.getProductList().get(0).getProductid());
		assertEquals("2", order.getProductList().get(0).getQtyOrdered());
		assertEquals(0, cart().getProductList().size());
	}

	/** J39, J35: a "Yes" for default shipping or billing clears that flag on the customer's other addresses. */
	@Test
	public void aDefaultFlagMovesOffTheOtherAddresses() throws Exception {
		ShopTestSupport.signUpNewCustomer();
		assertEquals(1, saveAddress("Yes", "Yes", null));
		assertEquals(1, saveAddress("Yes", "No", null));
		assertEquals("[billing No shipping Yes, billing Yes shipping No]", flags());
		String second = addresses().get(1).getEntityId();
		assertEquals(1, saveAddress("Yes", "Yes", second));
		assertEquals("[billing No shipping No, billing Yes shipping Yes]", flags());
	}

	private static OptionGroup group(ProductDetail product, String type) {
		for (OptionGroup group : product.getProductOptionList()) {
			if (group.getOptType().equals(type)) {
				return group;
			}
		}
		throw new AssertionError("no " + type + " option");
	}

	private static ProductOption option(String optionId, String typeId, String text) {
		ProductOption option = new ProductOption();
		option.setOptionId(optionId);
		option.setOptionTypeId(typeId);
		option.setStrVelus(text);
		return option;
	}

	private static ArrayList<ProductOption> options(ProductOption... options) {
		return new ArrayList<>(Arrays.asList(options));
	}

	private CartService cart() {
		CartService cart = new CartService(app);
		assertEquals(1, cart.executeWebservice());
		return cart;
	}

	/** The paid shipping method's code (so totals include shipping) and the first payment method. */
	private String[] checkoutMethods() {
		ShippingMethodFetcher methods = new ShippingMethodFetcher(app);
		assertEquals(1, methods.executeWebservice());
		String shipping = null;
		for (int i = 0; i < methods.getShippingList().size(); i++) {
			if (!methods.getShippingList().get(i).getPrice().equals("0")) {
				shipping = methods.getShippingList().get(i).getCode();
			}
		}
		return new String[] {shipping, methods.getPaymentList().get(0).getValue()};
	}

	/** Adds (addressId null) or edits an address, as the address form sends it. */
	private int saveAddress(String defaultBilling, String defaultShipping, String addressId) {
		return new SaveAddressRequest(app).executeWebservice("IN", "400001", "Mumbai", "501", "9876543210", "",
				"", "1 Main Street", defaultBilling, defaultShipping, addressId, addressId == null);
	}

	private ArrayList<CustomerAddress> addresses() {
		GetAddressListService list = new GetAddressListService(app);
		assertEquals(1, list.executeWebservice());
		return list.getAddressList();
	}

	private String flags() {
		ArrayList<String> flags = new ArrayList<>();
		for (CustomerAddress address : addresses()) {
			flags.add("billing " + address.getDefaultBilling() + " shipping " + address.getDefaultShipping());
		}
		return flags.toString();
	}
}
