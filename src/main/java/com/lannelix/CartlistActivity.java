/*
 * Shows the signed-in customer's cart as a list with a grand total and a place-order control.
 * onCreate first checks for a stored customer id and a network connection, and only then starts
 * LoadCartTask. Otherwise it shows an empty message instead of the list. The adapter, the items
 * list and the views are fields, so the task and the adapter can call back into getGrandTotal,
 * removeItem and updateQuantityData. Those three methods keep the list, the total and the
 * place-order control in step. getGrandTotal also records on placeOrderView whether any item is
 * out of stock, and onClick reads that to choose between opening checkout and scrolling to the
 * warning.
 */
package com.lannelix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.adapter.CartListAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CartItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartlistActivity extends BaseActivity implements View.OnClickListener {
	ListView cartListView;
	ArrayList<CartItem> items;
	CartListAdapter adapter;
	private KetanApplication app;
	TextView emptyView;
	private ActionBar actionBar;
	private TextView grandTotalView, placeOrderView;
	LinearLayout bottomLayout;
	TextView noteView;

	/**
	 * Grouped thousands with exactly two decimals, so 1234.5 is shown as "1,234.50" in every total
	 * line.
	 */
	DecimalFormat priceFormat;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_list_activity);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.mipmap.ic_launcher);
		priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
		ImageView w = (ImageView) findViewById(android.R.id.home);
		// The home icon may not exist as a view with this id, so the padding is applied only when
		// the lookup succeeds.
		if (w != null) w.setPadding(15, 0, 0, 0);
		// And now set the custom title to the ActionBar.
		Spannable text = new SpannableString(" Shopping Cart");
		text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(text);

		app = (KetanApplication) getApplicationContext();
		cartListView = (ListView) findViewById(R.id.cart_list_activity_listView);
		emptyView = (TextView) findViewById(R.id.cart_list_activity_tv_emapty);
		grandTotalView = (TextView) findViewById(R.id.cart_list_activity_tv_grandTotal);
		placeOrderView = (TextView) findViewById(R.id.cart_list_activity_tv_placeOrder);
		placeOrderView.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.cart_list_activity_ll_bottam);
		// Created before any data arrives; its values are supplied later through setValues.
		adapter = new CartListAdapter(CartlistActivity.this);
		noteView = new TextView(this);
		noteView.setText("*Please remove out of stock products to place order.");
		noteView.setTextColor(Color.RED);
		bottomLayout.setVisibility(View.GONE);
		// The red note sits after the last cart row and cannot be selected; getGrandTotal decides
		// whether it is visible.
		cartListView.addFooterView(noteView, null, false);
		// A blank or whitespace-only customer id counts as not logged in, so no cart request is
		// made.
		if (app.getSharedPreferences().getString("customerId", "").trim().length() > 0) {
			if (AppUtils.isNetworkAvailable(CartlistActivity.this))
				new LoadCartTask(CartlistActivity.this, CartlistActivity.this).execute();
			else {
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), CartlistActivity.this, false);
				bottomLayout.setVisibility(View.GONE);
				cartListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText("You have no items in your shopping cart.");
			}
		} else {
			bottomLayout.setVisibility(View.GONE);
			cartListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getResources().getString(R.string.msg_loginVelid));
		}
	}

	/**
	 * Sums price times quantity over in-stock items only and counts the items whose stock is zero
	 * or less. Assumes items is non-null. Example: item A (price "10", stock "5", byUnit "2") and
	 * item B (stock "0") give a total of 20 and a count of 1, so place order gets id 2 and the
	 * note shows.
	 */
	public void getGrandTotal() {
		if (items.size() > 0) {
			double grandTotal = 0;

			int count = 0;
			for (int i = 0; i < items.size(); i++) {
				// Price and stock are numeric strings; a non-numeric value makes Double.valueOf
				// throw and stops the whole total.
				double price = Double.valueOf(items.get(i).getPrice());
				double stock = Double.valueOf(items.get(i).getStock());
				if (stock > 0) {
					double qty;
					// A missing unit count is treated as 1 and written back to the item, so later
					// reads see "1".
					if (items.get(i).getByUnit() != null) {
						qty = Double.valueOf(items.get(i).getByUnit());
					} else {
						qty = 1;
						items.get(i).setByUnit("1");
					}
					grandTotal = grandTotal + qty * price;
				} else {
					count++;
				}
			}

			// A total that rounds to zero, for example 0.40 or a cart where every item is out of
			// stock, hides the place-order control but still shows the amount.
			if (Math.round(grandTotal) == 0) {
				placeOrderView.setVisibility(View.GONE);
				grandTotalView.setText("TOTAL : " + getResources().getString(R.string.app_payment) + priceFormat.format(grandTotal));
			} else {
				// The view id acts as a flag for onClick: 2 means at least one item is out of
				// stock, and 1 means every item can be ordered.
				if (count != 0) {
					placeOrderView.setId(2);
					noteView.setVisibility(View.VISIBLE);
				} else {
					placeOrderView.setId(1);
					noteView.setVisibility(View.GONE);
				}
				placeOrderView.setVisibility(View.VISIBLE);
				grandTotalView.setText("TOTAL : " + getResources().getString(R.string.app_payment) + priceFormat.format(grandTotal));
			}

		} else {
			grandTotalView.setText("TOTAL : 000");
			placeOrderView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Expects a valid index. The adapter is refreshed before the total is recalculated, so the
	 * list and the total reflect the same contents.
	 */
	public void removeItem(int position) {
		items.remove(position);
		adapter.setValues(items);
		adapter.notifyDataSetChanged();
		getGrandTotal();
		if (items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("Product not found");
			cartListView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * The quantity is sent as its decimal string. The position and showProgress values are passed
	 * through to UpdateCartItemTask unchanged.
	 */
	public void updateQuantityData(String id, int quantity, int position, boolean showProgress) {
		if (AppUtils.isNetworkAvailable(CartlistActivity.this))
			new UpdateCartItemTask(CartlistActivity.this, CartlistActivity.this, id, quantity + "", showProgress, position).execute();
		else
			AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), CartlistActivity.this, false);
	}

	@Override
	public void onClick(View v) {
		if (placeOrderView == v) {
			// With id 2 (some items out of stock), the click only scrolls to the last cart row,
			// next to the red note, instead of opening checkout.
			if (v.getId() == 1) {
				Intent intent = new Intent(CartlistActivity.this, PlaceOrderActivity.class);
				startActivity(intent);
				finish();
			} else {
				cartListView.setSelection(adapter.getCount() - 1);
			}
		}
	}
}
