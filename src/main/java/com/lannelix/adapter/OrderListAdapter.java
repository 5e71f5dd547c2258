/*
 * Builds one row per order for an order list, showing the last entry of the list first, and nests
 * a product sub-row inside it for every product in that order. Amounts arrive as strings, are
 * parsed to doubles and formatted with grouping and two decimals, while quantities get no
 * decimals. Each product image starts an asynchronous load through the application's image loader.
 * Taps on a product image go to a ProductClickListener and taps on the cancel label to an
 * OrderCancelClickListener, and each of these receives this adapter.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.Order;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One row per order, with a sub-row for each product nested inside it. setValues must be called
 * before getCount is.
 */
public class OrderListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private KetanApplication app;
	private ArrayList<Order> orders;
	DecimalFormat orderAmountFormat, quantityFormat;
	Boolean flag = Boolean.TRUE;

	public OrderListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.app = (KetanApplication) context.getApplicationContext();
		// Example: a grand total of "1234.5" parses to 1234.5 and prints as 1,234.50 in an English
		// locale; the groups of three add a separator every three digits and 0.00 forces two
		// decimals, so 0 prints as 0.00.
		this.orderAmountFormat = new DecimalFormat("###,###,###,###,###,##0.00");
		// Same grouping with no decimal places, so a quantity string of "2.0000" prints as 2.
		this.quantityFormat = new DecimalFormat("###,###,###,###,###,##0");
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// rowId below reads the list from its end: with 3 orders, position 0 shows index 2 and
		// position 2 shows index 0.
		double total;
		// orders are shown in reverse list order
		final int rowId = this.orders.size() - position - 1;

		// A fresh row is inflated on every call, so product sub-rows appended to productListLayout
		// by an earlier call never carry over into another order's row.
		View row = inflater.inflate(R.layout.my_order_list_row, null);

		TextView date = (TextView) row.findViewById(R.id.order_list_row_tv_date);
		TextView grandTotal = (TextView) row.findViewById(R.id.order_list_row_tv_grandTotal);
		TextView orderId = (TextView) row.findViewById(R.id.order_list_row_tv_oderId);
		TextView shipping = (TextView) row.findViewById(R.id.order_list_row_tv_shippingAmount);
		LinearLayout productListLayout = (LinearLayout) row.findViewById(R.id.order_list_row_ll_product);
		TextView orderStatus = (TextView) row.findViewById(R.id.order_list_row_tv_OrderStatus);
		TextView cancel = (TextView) row.findViewById(R.id.order_list_row_tv_cancel);

		date.setText(AppUtils.convertUTCDateTimeToLocal(orders.get(rowId).getCreatedAt()));
		// Double.valueOf throws NumberFormatException if the amount string is not a number, and
		// the same applies to the shipping and product amounts below.
		grandTotal.setText(this.context.getResources().getString(R.string.app_payment)
				+ orderAmountFormat.format(Double.valueOf(orders.get(rowId).getGrandTotal())));
		orderStatus.setText(" " + orders.get(rowId).getOrderStatus().toUpperCase());
		orderId.setText("Order No " + orders.get(rowId).getOrderIncreametnId());
		shipping.setText("Shipping " + this.context.getResources().getString(R.string.app_payment)
				+ orderAmountFormat.format(Double.valueOf(orders.get(rowId).getShippingAmount())));

		// Only pending orders make the cancel label visible; for any other status it keeps the
		// visibility given in the layout.
		if (orders.get(rowId).getOrderStatus().equalsIgnoreCase("pending")) {
			cancel.setVisibility(View.VISIBLE);
		}
		// The order increment id is attached to the cancel view as its tag, which is the only
		// per-order value that view carries.
		cancel.setTag(orders.get(rowId).getOrderIncreametnId());

		// Adds one product sub-row per entry.
		for (int i = 0; i < orders.get(rowId).getProductList().size(); i++) {

			View row1 = inflater.inflate(R.layout.my_order_list_product_row, null);
			TextView productName = (TextView) row1.findViewById(R.id.order_list_product_row_tv_name);
			TextView productPrice = (TextView) row1.findViewById(R.id.order_list_product_row_tv_price);
			TextView productQty = (TextView) row1.findViewById(R.id.order_list_product_row_tv_qty);
			TextView productTotal = (TextView) row1.findViewById(R.id.order_list_product_row_tv_total);
			ImageView productImage = (ImageView) row1.findViewById(R.id.order_list_product_row_iv_images);
			ProgressBar progressBar = (ProgressBar) row1.findViewById(R.id.order_list_product_row_progressBar);

			// The product name is parsed as HTML, so tags and entities in it are rendered rather
			// than shown as raw text.
			productName.setText(Html.fromHtml(this.orders.get(rowId).getProductList().get(i).getProductsName()));
			productPrice.setText(this.context.getResources().getString(R.string.app_payment)
					+ orderAmountFormat.format(Double.valueOf(this.orders.get(rowId).getProductList().get(i).getProductsPrice()))+" (Price)");
			productQty.setText(quantityFormat.format(Double.valueOf(this.orders.get(rowId).getProductList().get(i).getQtyOrdered()))+" (Qty)");

			// Line total is price times quantity: a price of "12.50" and a quantity of "3.0000"
			// give 37.5, shown as 37.50.
			double qty = Double.valueOf(this.orders.get(rowId).getProductList().get(i).getQtyOrdered());
			double price = Double.valueOf(this.orders.get(rowId).getProductList().get(i).getProductsPrice());
			total = price * qty;
			productTotal.setText(this.context.getResources().getString(R.string.app_payment) + orderAmountFormat.format(total));
			// The product id is attached to the image as its tag, so each image view carries which
			// product it shows.
			productImage.setTag(this.orders.get(rowId).getProductList().get(i).getProductid());
			ImageViewAware imageViewAware = new ImageViewAware(productImage, false);
			app.imageLoader.displayImage(this.orders.get(rowId).getProductList().get(i).getProductImage(), imageViewAware,
					app.getImageOptions(), new OrderImageListener(progressBar));
			// A new listener is created for every product image, and each holds a reference to
			// this adapter.
			productImage.setOnClickListener(new ProductClickListener(this));
			productListLayout.addView(row1);
		}
		// Set once per order row, after all sub-rows are added, whether or not the cancel label
		// was made visible.
		cancel.setOnClickListener(new OrderCancelClickListener(this));

		return row;
	}

	/**
	 * Kept by reference; because getView reads it from the end, the order of this list decides the
	 * display order in reverse.
	 */
	public void setValues(ArrayList<Order> orders) {
		this.orders = orders;
	}
}
