/*
 * Builds the cells of an offer product grid. Each cell shows the product image, loaded
 * asynchronously, and the name rendered from HTML. It also shows the current price, plus the
 * struck-through original price and discount percent when a special price exists, and a cart icon
 * for in-stock items. Taps on the cell or the cart icon go to listeners that read the product
 * index from view tags and use this adapter's context, products, app and transaction fields.
 */
package com.lannelix.adapter;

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
 * Grid of offer products. setValues must supply the product list before the grid is shown.
 */
public class OfferGridAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;
	ArrayList<CatalogProduct> products;

	KetanApplication app;
	/**
	 * Groups thousands and always shows two decimals, so 1234.5 becomes 1,234.50, with separators
	 * following the default locale.
	 */
	DecimalFormat priceFormat;

	Boolean enabled = true;
	/**
	 * The click listeners begin a fresh transaction and store it here before each use.
	 */
	FragmentTransaction transaction;

	public OfferGridAdapter(Context context, FragmentTransaction transaction) {

		this.transaction = transaction;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		app = (KetanApplication) context.getApplicationContext();

		priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");

	}

	@Override
	public int getCount() {

		return products.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = inflater.inflate(R.layout.offer_list_grid_row, null);
		final TextView nameTv = (TextView) vi
				.findViewById(R.id.offer_list_grid_tv_name);
		final ImageView productImageIv = (ImageView) vi
				.findViewById(R.id.offer_list_grid_iv_product);

		ImageView cartShopIm = (ImageView) vi
				.findViewById(R.id.offer_list_grid_iv_addCartList);

		TextView newPriceTv = (TextView) vi
				.findViewById(R.id.offer_list_grid_tv_newPrice);
		TextView offPriceTv = (TextView) vi
				.findViewById(R.id.offer_list_grid_tv_offPrice);

		TextView offTv = (TextView) vi.findViewById(R.id.offer_list_grid_tv_off);

		final ProgressBar progressBar = (ProgressBar) vi
				.findViewById(R.id.offer_list_grid_progressBar);

		// Adds the strike-through flag to the existing paint flags, leaving the others intact.
		offPriceTv.setPaintFlags(offPriceTv.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);

		// The position is stored as the tag on both the cart icon and the whole cell, which is how
		// both click listeners find the product.
		cartShopIm.setTag(position);

		if (products.get(position).isStock())
			cartShopIm.setVisibility(View.VISIBLE);
		else
			cartShopIm.setVisibility(View.GONE);

		vi.setTag(position);

		ImageViewAware imageAware = new ImageViewAware(productImageIv, false);

		// The row's progress bar is handed to the loading listener along with this adapter.
		app.imageLoader.displayImage(products.get(position).getThumbImag(),
				imageAware, app.getImageOptions(), new ProductImageLoadingListener(
						this, progressBar));

		// Product names may contain HTML markup or entities, so they are rendered through
		// Html.fromHtml.
		nameTv.setText(Html.fromHtml(products.get(position).getProductName()));

		// Absent prices hold the text null. With a special price, the new price shows the special
		// price and the struck-through view shows the regular price. Without one, only the regular
		// price is shown, if present, and the struck-through view stays empty.
		if (!(products.get(position).getSpecialPrice().equals("null"))) {
			newPriceTv
					.setText(context.getResources().getString(R.string.app_payment)
							+ priceFormat.format(Double.valueOf(products.get(position)
									.getSpecialPrice())));
			offPriceTv.setText(context.getResources().getString(R.string.app_payment)
					+ priceFormat.format(Double.valueOf(products.get(position)
							.getPrice())));
		} else {
			if (!(products.get(position).getPrice().equals("null"))) {
				newPriceTv
						.setText(context.getResources().getString(R.string.app_payment)
								+ priceFormat.format(Double.valueOf(products
										.get(position).getPrice())));
			}
		}

		// Stays null, and offTv keeps its layout text, when there is no special price.
		Double specialPercentValue = null;

		// Discount percent, when there is a special price. With price 200 and special price 150:
		// 100 - 100*150/200 = 25, shown as "25%" and "OFF" on two lines.
		if (!(products.get(position).getSpecialPrice().equals("null"))) {
			specialPercentValue = 100 - (100 * Double
					.valueOf(products.get(position).getSpecialPrice()))
					/ Double.valueOf(products.get(position).getPrice());

			offTv.setText(Math.round(specialPercentValue) + "%\nOFF");
		}

		cartShopIm.setOnClickListener(new OfferAddToCartClickListener(this));
		vi.setOnClickListener(new OfferItemClickListener(this));
		return vi;
	}

	public void setValues(ArrayList<CatalogProduct> products) {
		this.products = products;
	}

}
