/*
 * Binds each CatalogProduct into a list row when viewType is 1 and into a grid cell otherwise. The
 * thumbnail loads asynchronously through the application's image loader, with a
 * ProductImageLoadingListener toggling the spinner. Prices are formatted with the currency string
 * and priceFormat. The wishlist icon gets an AddToWishlistClickListener and the whole row a
 * ProductListItemClickListener. viewType starts at 0, so rows render as grid cells until
 * setViewType(1) is called.
 */
package com.lannelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CatalogProduct;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows products as list rows when viewType is 1 and as grid cells otherwise. setValues must be
 * called before getCount.
 */
public class ProductListAdapter extends BaseAdapter {
	Activity activity;
	FragmentTransaction transaction;
	private int viewType;
	private LayoutInflater inflater;
	KetanApplication app;
	DecimalFormat priceFormat;
	Boolean enabled = true;
	ArrayList<CatalogProduct> products;

	public ProductListAdapter(Activity activity, FragmentTransaction transaction) {
		this.transaction = transaction;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (KetanApplication) activity.getApplicationContext();
		// Grouped thousands with two decimals: a price of "1200" renders as "1,200.00" in a
		// comma-grouping locale.
		priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 TextView tv_name,tv_newPrice,tv_offPrice,tv_sku;
		 ImageView iv_product,iv_addCardList,iv_wishList;
		ProgressBar progress_bar;
		View vi;
		// A fresh view is inflated on every call and convertView is ignored. Only the list layout
		// has a SKU field.
		if(viewType==1)
		{
			vi = inflater.inflate(R.layout.product_list_row, null);
 			tv_name = (TextView) vi.findViewById(R.id.product_list_row_tv_name);
			tv_sku = (TextView) vi.findViewById(R.id.product_list_row_tv_sku);
			tv_newPrice = (TextView) vi.findViewById(R.id.product_list_row_tv_newPrice);
			tv_offPrice = (TextView) vi.findViewById(R.id.product_list_row_tv_offPrice);
			iv_product = (ImageView) vi.findViewById(R.id.product_list_row_iv_product);
			iv_addCardList = (ImageView) vi.findViewById(R.id.product_list_row_iv_addCardList);
			iv_wishList = (ImageView) vi.findViewById(R.id.product_list_row_iv_wishList);
			progress_bar=(ProgressBar) vi.findViewById(R.id.product_list_row_progressBar);

		}
		else{
			vi = inflater.inflate(R.layout.product_list_grid_row, null);
			
			tv_name = (TextView) vi.findViewById(R.id.product_list_grid_iv_name);
			iv_product = (ImageView) vi.findViewById(R.id.product_list_grid_iv_product);
			iv_addCardList = (ImageView) vi.findViewById(R.id.product_list_grid_iv_addCartList);
			iv_wishList = (ImageView) vi.findViewById(R.id.product_list_grid_iv_wishlist);
			tv_newPrice = (TextView) vi.findViewById(R.id.product_list_grid_iv_newPrice);
			tv_offPrice = (TextView) vi.findViewById(R.id.product_list_grid_tv_offPrice);
			progress_bar=(ProgressBar) vi.findViewById(R.id.product_list_grid_progressBar);
			// The grid cell has no SKU view, and tv_sku is only dereferenced again under
			// viewType==1, so this null is never used.
			tv_sku = null;

 		}
		 // Both icons are hidden, but they are still tagged with the product id and the wishlist
		 // icon still gets a listener below.
		 iv_addCardList.setVisibility(View.GONE);
		 iv_wishList.setVisibility(View.GONE);

		iv_addCardList.setTag(products.get(position).getId());
		iv_wishList.setTag(products.get(position).getId());
		// ProductListItemClickListener reads this position tag back to look up the product.
		vi.setTag(position);
		ImageViewAware imageViewAware = new ImageViewAware(iv_product, false);
		app.imageLoader.displayImage(products.get(position).getThumbImag(), imageViewAware, app.getImageOptions(),
				new ProductImageLoadingListener(this, progress_bar));
		// Html.fromHtml lets markup or entities in the name render as styled text instead of raw
		// tags.
		tv_name.setText(Html.fromHtml(products.get(position).getProductName()));
		
		// Prices arrive as strings, and the literal "null" marks a missing one. If either price is
		// missing and the regular price exists, only the regular price is shown. If the regular
		// price is missing, neither price view is set here. Any other value must parse as a
		// number, or Double.valueOf throws NumberFormatException.
		if (products.get(position).getSpecialPrice().equals("null") || products.get(position).getPrice().equals("null")) {

			if (!products.get(position).getPrice().equals("null")) {
				tv_newPrice.setText(activity.getResources().getString(R.string.app_payment)
						+ priceFormat.format(Double.valueOf(products.get(position).getPrice())));
				// INVISIBLE rather than GONE keeps the strike-through slot's space, so the layout
				// does not shift between rows.
				tv_offPrice.setVisibility(View.INVISIBLE);

			}
		} else {
			// Both prices present: for price "1200" and special "999", the struck-through view
			// shows "1,200.00" and the main view "999.00", each after the currency string.
			tv_offPrice.setText(activity.getResources().getString(R.string.app_payment)
					+ priceFormat.format(Double.valueOf(products.get(position).getPrice())));
			tv_newPrice.setText(activity.getResources().getString(R.string.app_payment)
					+ priceFormat.format(Double.valueOf(products.get(position).getSpecialPrice())));

			// The flag is OR-ed in so that the view's existing paint flags are kept.
			tv_offPrice.setPaintFlags(tv_offPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if(viewType==1)
		{
			tv_sku.setText("SKU: "+products.get(position).getSku());
		}
		else
		{
			// Grid cells overwrite the main price: the special price wins when present, otherwise
			// the regular price is used. So price "null" with special "499" shows "499.00" in a
			// grid cell, while a list row leaves the price view as inflated.
			if (!products.get(position).getSpecialPrice().equals("null")) {

			tv_newPrice.setText(activity.getResources().getString(R.string.app_payment)
					+ priceFormat.format(Double.valueOf(products.get(position).getSpecialPrice())));
 
		} else if (!products.get(position).getPrice().equals("null")) {
			tv_newPrice.setText(activity.getResources().getString(R.string.app_payment)
					+ priceFormat.format(Double.valueOf(products.get(position).getPrice())));
  		}
		}
		iv_wishList.setOnClickListener(new AddToWishlistClickListener(this));
		// ProductListItemClickListener reads the position tag set on the row above.
		vi.setOnClickListener(new ProductListItemClickListener(this));
		return vi;
	}

	public void setValues(ArrayList<CatalogProduct> products) {
		this.products = products;
	}

	/*
	 * 1 for list rows, any other value for grid cells
	 */
	public void setViewType(int setType) {
		// getView reads viewType on every call, so a change applies only to rows built after it.
		viewType = setType;

	}

}
