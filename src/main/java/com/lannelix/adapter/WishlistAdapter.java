/*
 * Turns catalogue products into wishlist rows by inflating a new row on each getView call. Each
 * row gets its name, prices and thumbnail, plus its SKU in list mode. Each row also gets listeners
 * for delete, add to cart and opening the product, all built with this adapter. The cart and open
 * listeners also take the row's delete icon, whose tag and id carry the item's unit-buy value and
 * position. Callers pick the layout with setViewType and supply the data with setValues.
 */
package com.lannelix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CatalogProduct;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Builds wishlist rows, using the list layout when viewMode is 1 and the grid layout for any other
 * value. setValues must be called before the view asks for getCount, because items starts null.
 */
public class WishlistAdapter extends BaseAdapter {
	Context context;
	ArrayList<CatalogProduct> items;
	Boolean visible = true;
	ProgressDialog progressDialog = null;
	FragmentTransaction transaction;
	KetanApplication app;
	private LayoutInflater inflater;
	DecimalFormat priceFormat;
	TextView titleView;
	GridView gridView;
	ListView listView;
	ImageView imageView;
	/**
	 * Defaults to 0, so rows use the grid layout until setViewType(1) is called.
	 */
	private int viewMode;

	public WishlistAdapter(Context context, FragmentTransaction transaction,
			TextView titleView, GridView gridView, ListView listView,
			ImageView imageView) {
		this.transaction = transaction;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (KetanApplication) context.getApplicationContext();
		priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");

		this.titleView = titleView;
		this.gridView = gridView;
		this.listView = listView;
		this.imageView = imageView;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the product, so callers of getItem get an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = null;
		// skuView is assigned only in list mode and stays null in grid mode, which is why its use
		// further down is guarded by viewMode == 1.
		TextView skuView = null,  newPriceView, offPriceView;
		ImageView productImageView, deleteImage, addToCartImage;
		final TextView title;
		ProgressBar progressBar;
		if (viewMode == 1) {
			vi = inflater.inflate(R.layout.wisha_list_row, null);
			title = (TextView) vi.findViewById(R.id.wisha_list_row_tv_name);
			skuView = (TextView) vi.findViewById(R.id.wisha_list_row_tv_sku);
			newPriceView = (TextView) vi
					.findViewById(R.id.wisha_list_row_tv_newPrice);
			offPriceView = (TextView) vi
					.findViewById(R.id.wisha_list_row_tv_offPrice);
			productImageView = (ImageView) vi
					.findViewById(R.id.wisha_list_row_iv_product);
			deleteImage = (ImageView) vi
					.findViewById(R.id.wisha_list_row_iv_delete);
			progressBar = (ProgressBar) vi
					.findViewById(R.id.wisha_list_row_progressBar);
			addToCartImage = (ImageView) vi
					.findViewById(R.id.wisha_list_row_iv_addToCart);
		} else {
			vi = inflater.inflate(R.layout.wisha_list_grid_row, null);
			title = (TextView) vi.findViewById(R.id.wisha_list_grid_tv_name);
			productImageView = (ImageView) vi
					.findViewById(R.id.wisha_list_grid_iv_product);
			deleteImage = (ImageView) vi
					.findViewById(R.id.wisha_list_grid_iv_delete);
			newPriceView = (TextView) vi
					.findViewById(R.id.wisha_list_grid_iv_newPrice);
			offPriceView = (TextView) vi
					.findViewById(R.id.wisha_list_grid_tv_offPrice);
			progressBar = (ProgressBar) vi
					.findViewById(R.id.wisha_list_grid_progressBar);
			addToCartImage = (ImageView) vi
					.findViewById(R.id.wisha_list_grid_iv_addToCart);
		}

		// The delete icon carries the item's unit-buy value as its tag and the row position as its
		// id; WishlistDeleteListener passes both to RemoveFromWishlistTask.
		deleteImage.setTag(items.get(position).getUnitBuy());
		deleteImage.setId(position);
		addToCartImage.setTag(position);

		// The add-to-cart icon appears only for items in stock.
		if (items.get(position).isStock()) {
			addToCartImage.setVisibility(View.VISIBLE);
		} else {
			addToCartImage.setVisibility(View.GONE);
		}

		vi.setTag(items.get(position).getId());

		ImageViewAware imageAware = new ImageViewAware(productImageView, false);
		// Each row gets its own WishlistImageListener holding that row's progress bar, so rows
		// loading at the same time don't hide each other's spinner.
		app.imageLoader.displayImage(items.get(position).getThumbImag(),
				imageAware, app.getImageOptions(),
				new WishlistImageListener(this, progressBar));

		title.setText(Html.fromHtml(items.get(position).getProductName()));

		if (viewMode == 1) {
			skuView.setText("SKU: " + items.get(position).getSku());
		}

		// A non-empty special price strikes through the old price. The else branch also rejects
		// the literal text "null". When neither branch matches, both price views keep their layout
		// text. Prices go through Double.valueOf, so text that is not a number throws.
		if (AppUtils.isNotEmpty(items.get(position).getSpecialPrice())) {
			offPriceView.setText(context.getResources().getString(
					R.string.app_payment)
					+ priceFormat.format(Double.valueOf(items.get(position)
							.getPrice())));
			newPriceView.setText(context.getResources().getString(
					R.string.app_payment)
					+ priceFormat.format(Double.valueOf(items.get(position)
							.getSpecialPrice())));
			offPriceView.setPaintFlags(offPriceView.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (AppUtils.isNotEmpty(items.get(position).getPrice())
				&& !items.get(position).getPrice().equalsIgnoreCase("null")) {
			newPriceView.setText(context.getResources().getString(
					R.string.app_payment)
					+ priceFormat.format(Double.valueOf(items.get(position)
							.getPrice())));
			// INVISIBLE keeps the view's space in the row, so the layout does not shift.
			offPriceView.setVisibility(View.INVISIBLE);
		}

		deleteImage.setOnClickListener(new WishlistDeleteListener(this));
		addToCartImage.setOnClickListener(new CartAddClickListener(this,
				deleteImage));

		vi.setOnClickListener(new ProductInfoClickListener(this,
				deleteImage));
		return vi;
	}

	/**
	 * Only rows built after this call use the new mode.
	 */
	public void setViewType(int viewMode) {
		this.viewMode = viewMode;

	}

	public void setValues(ArrayList<CatalogProduct> items) {
		// Keeps a reference to the caller's list, so changes to that list show up on the next
		// getView.
		this.items = items;
	}
	
}
