/*
 * Fetches one product's details by id through ProductInfoRequest and writes them into the fields
 * of a ProductInfoFullFragment on the UI thread. The fields cover name, SKU, share tag, stock,
 * prices and discount badge, descriptions, sale and new badges, option views, main image,
 * specification rows and the image gallery. The task keeps its own progress dialog from
 * onPreExecute until onPostExecute; if the task is cancelled, onCancelled runs instead. The image
 * loading and gallery click listeners are built with this task itself. Binding also writes the
 * static basePrice and selectedOptions, which every instance of the fragment class shares.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannelix.R;
import com.lannelix.adapter.GridImageAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.ImagePathList;
import com.lannelix.service.ProductInfoRequest;

import java.util.ArrayList;

/**
 * Loads one product's details in the background and fills the fragment's views. A result of 1
 * means success; any other value shows the time-out dialog.
 */
public class ProductInfoFullLoadTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * The fragment whose fields are written directly; no setters are involved.
	 */
	final ProductInfoFullFragment fragment;
	/**
	 * Owned by this task, separate from any dialog the fragment holds. It is created in
	 * onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressDialog progressDialog = null;
	private String productId;
	private Activity activity;
	/**
	 * Package-visible and null until doInBackground assigns it.
	 */
	ProductInfoRequest request;

	public ProductInfoFullLoadTask(ProductInfoFullFragment productInfoFullFragment,Activity activity, String productId) {
		this.fragment = productInfoFullFragment;
		this.activity = activity;
		this.productId = productId;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Kept in a field because onPostExecute and the gallery click listener read the parsed
		// product from it after the background step has finished.
		request = new ProductInfoRequest(activity);
		// Runs on the background thread, and its int result reaches onPostExecute unchanged.
		return request.executeWebservice(productId);
	}

	@Override
	protected void onCancelled() {
		// AsyncTask calls onCancelled in place of onPostExecute, so a cancelled load never binds
		// any view.
		super.onCancelled();
		// Cancelling leaves the product screen. It pops the back stack when there are entries, and
		// otherwise hands back to the fragment.
		if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
			fragment.getFragmentManager().popBackStack();

		} else {
			fragment.onBackPressed();

		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Guards against a dialog that was never created or has already been closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == 1) {
			// Any exception while binding, such as a price that Double.valueOf cannot parse, shows
			// the server-failure dialog. Views set before the failure keep their new values.
			try {
				int specificationCount = 0;
				// Html.fromHtml renders markup in the name instead of showing tags literally.
				fragment.productNameView.setText(Html.fromHtml(request.getProductInfo().getName()));
				// The SKU is shown as plain text after a fixed label, without Html.fromHtml.
				fragment.skuView.setText("SKU: " + request.getProductInfo().getSku());
				// The share URL is stored as the share view's tag, not shown as text.
				fragment.shareView.setTag(request.getProductInfo().getProductShareUrl());
				// Set before updateCartButton is called, so that call sees this product's stock
				// state.
				fragment.inStock = request.getProductInfo().isInStock();
				fragment.updateCartButton();

				// With a special price, the regular price is struck through and a discount badge
				// is shown. basePrice then holds the special price, not the regular one.
				if (AppUtils.isNotEmpty(request.getProductInfo().getSpecialPrice())) {
					fragment.oldPriceView.setText("Rs. "+ fragment.priceFormat.format(Double.valueOf(request.getProductInfo().getPrice())));
					fragment.newPriceView.setText("Rs. "+ fragment.priceFormat.format(Double.valueOf(request.getProductInfo().getSpecialPrice())));
					// Written through the class name here and through the instance in the
					// regular-price branch; both reach the same static field.
					ProductInfoFullFragment.basePrice = Double.valueOf(request.getProductInfo().getSpecialPrice());

					// ORing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags.
					fragment.oldPriceView.setPaintFlags(fragment.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

					// Percent off is 100 - special*100/price. For example, price 500 and special
					// 400 give 100 - 80 = 20, shown as "20%\nOFF".
					Double priceDif = 100 - ((Double.valueOf(request.getProductInfo().getSpecialPrice()) * 100)
							/ Double.valueOf(request.getProductInfo().getPrice()));
					// Math.round on a Double gives a long, so 19.6 shows as 20. A special price
					// above the regular one, such as 500 against 400, gives -25.
					fragment.offView.setText((Math.round(priceDif) + "%\nOFF"));
					fragment.offView.setVisibility(View.VISIBLE);
				} else {
					fragment.oldPriceView.setVisibility(View.GONE);
					fragment.offView.setVisibility(View.GONE);
					// With no price at all, the price view and basePrice keep whatever they held
					// before.
					if (AppUtils.isNotEmpty(request.getProductInfo().getPrice())) {
						// Uses the same priceFormat and "Rs. " prefix as the special-price branch,
						// so both cases render alike.
						fragment.newPriceView.setText("Rs. "	+ fragment.priceFormat.format(Double.valueOf(request.getProductInfo().getPrice())));
						fragment.basePrice = Double.valueOf(request.getProductInfo().getPrice());
					}
				}

				// Each text section follows one pattern. With content, the text is shown and its
				// header gets a down arrow. Without content, both text and header are hidden.
				if (AppUtils.isNotEmpty(request.getProductInfo().getDescription())) {
					fragment.descriptionView.setText(Html.fromHtml(request.getProductInfo().getDescription()));
					fragment.descriptionView.setVisibility(View.VISIBLE);
					// The four arguments are left, top, right and bottom resource ids; 0 means
					// none, so only a right-hand arrow is drawn.
					fragment.descriptionTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.aerrow_down, 0);
					// The header id is set to 2, the same value given to the other section headers
					// below.
					fragment.descriptionTagView.setId(2);
				} else {
					fragment.descriptionView.setVisibility(View.GONE);
					fragment.descriptionTagView.setVisibility(View.GONE);
				}

				if (AppUtils.isNotEmpty(request.getProductInfo().getShortDescription())) {
					fragment.quickOverviewView.setText(Html.fromHtml(request.getProductInfo().getShortDescription()));
					fragment.quickOverviewView.setVisibility(View.VISIBLE);
					fragment.quickOverviewTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down,0);
					fragment.quickOverviewTagView.setId(2);
				} else {
					fragment.quickOverviewTagView.setVisibility(View.GONE);
					fragment.quickOverviewView.setVisibility(View.GONE);
				}

				// With both special dates the sale badge shows when isValidDateBoth accepts them;
				// with one, when that date alone is valid; with none it is hidden.
				if (AppUtils.isNotEmpty(request.getProductInfo().getSpecialFromDate()) && AppUtils.isNotEmpty(request.getProductInfo().getSpecialToDate())) {
					// The log call runs the same check as the if below it, so each date check runs
					// twice.
					Log.v("get validation sp 1", ""+ AppUtils.isValidDateBoth(request.getProductInfo().getSpecialFromDate(), request.getProductInfo().getSpecialToDate()));
					if (AppUtils.isValidDateBoth(request.getProductInfo().getSpecialFromDate(), request.getProductInfo().getSpecialToDate())) {
						fragment.saleImageView.setVisibility(View.VISIBLE);
					} else {
						fragment.saleImageView.setVisibility(View.GONE);
					}
				} else if (AppUtils.isNotEmpty(request.getProductInfo().getSpecialToDate())) {
					// Reached with a to date but no from date, so isValidForToDateBoth alone
					// decides.
					Log.v("get validation sp 2", ""	+ AppUtils.isValidForToDateBoth(request.getProductInfo().getSpecialToDate()));
					if (AppUtils.isValidForToDateBoth( request.getProductInfo().getSpecialToDate())) {
						fragment.saleImageView.setVisibility(View.VISIBLE);
					} else {
						fragment.saleImageView.setVisibility(View.GONE);
					}
				} else if (AppUtils.isNotEmpty(request.getProductInfo().getSpecialFromDate())) {
					// Reached with only a from date, so isValidForFromDateBoth alone decides.
					Log.v("get validation sp 3", ""+ AppUtils.isValidForFromDateBoth(request.getProductInfo().getSpecialFromDate()));
					if (AppUtils.isValidForFromDateBoth(request.getProductInfo().getSpecialFromDate())) {
						fragment.saleImageView.setVisibility(View.VISIBLE);
					} else {
						fragment.saleImageView.setVisibility(View.GONE);
					}
				} else {
					// With no dates the badge is hidden, so one left from an earlier product does
					// not stay visible.
					fragment.saleImageView.setVisibility(View.GONE);
				}

				// The "new" badge follows the same rule, using the news from/to dates.
				if (AppUtils.isNotEmpty(request.getProductInfo().getNewsFromDate()) && AppUtils.isNotEmpty(request.getProductInfo().getNewsToDate())) {
					Log.v("get validation new 1", ""+ AppUtils.isValidDateBoth(request.getProductInfo().getNewsFromDate(), request.getProductInfo().getNewsToDate()));
					if (AppUtils.isValidDateBoth(request.getProductInfo().getNewsFromDate(), request.getProductInfo().getNewsToDate())) {
						fragment.newImageView.setVisibility(View.VISIBLE);
					} else {
						fragment.newImageView.setVisibility(View.GONE);
					}

				} else if (AppUtils.isNotEmpty(request.getProductInfo().getNewsToDate())) {
					Log.v("get validation new 2", ""+ AppUtils.isValidForToDateBoth(request.getProductInfo().getNewsToDate()));
					if (AppUtils.isValidForToDateBoth(request.getProductInfo().getNewsToDate())) {
						fragment.newImageView.setVisibility(View.VISIBLE);
					} else {
						fragment.newImageView.setVisibility(View.GONE);
					}
				} else if (AppUtils.isNotEmpty(request.getProductInfo().getNewsFromDate())) {
					Log.v("get validation new 3", ""+ AppUtils.isValidForFromDateBoth(request.getProductInfo().getNewsFromDate()));
					if (AppUtils.isValidForFromDateBoth(request.getProductInfo().getNewsFromDate())) {
						fragment.newImageView.setVisibility(View.VISIBLE);
					} else {
						fragment.newImageView.setVisibility(View.GONE);
					}
				} else {
					fragment.newImageView.setVisibility(View.GONE);
				}
				// Reset on every load so choices from a previously shown product do not carry
				// over. Option views are built only when the product has options.
				ProductInfoFullFragment.selectedOptions = new ArrayList();
				// An empty option list skips building, so option views from an earlier product
				// stay on screen. A null list throws and ends in the catch.
				if (request.getProductInfo().getProductOptionList().size() > 0) {
					// fragment.options is assigned after this call, so while buildOptionViews runs
					// it still holds the previous product's list.
					fragment.buildOptionViews(request.getProductInfo().getProductOptionList());
					fragment.options = request.getProductInfo().getProductOptionList();
				}
				// Id 1 matches the first gallery image, because the click listener sets position +
				// 1.
				fragment.productImageView.setId(1);
				// The image loads asynchronously, so the listener's callbacks can arrive after
				// onPostExecute has returned.
				fragment.app.imageLoader.displayImage(request.getProductInfo().getImagePath(),fragment.productImageView, new ProductImageLoadingListener(
								this));
				// Clears rows from an earlier load so that reloading does not append duplicates.
				if (fragment.specificationLayout.getChildCount() > 0) {
					fragment.specificationLayout.removeAllViews();
				}

				// A null value throws on equals and ends in the catch, which skips every later
				// section.
				for (int i = 0; i < request.getProductInfo().getSpecificationArray().size(); i++) {

					// Values equal to the literal "null", or to "No" in any case, are skipped.
					// Only rows that are shown count toward specificationCount; if it stays 0, the
					// specification header is hidden at the end.
					if (!request.getProductInfo().getSpecificationArray().get(i).getValue().equals("null") && !request.getProductInfo().getSpecificationArray().get(i).getValue().equalsIgnoreCase("No")) {
						// Generate Specification View
						View view = new View(activity);
						LayoutInflater inflater = (LayoutInflater) activity
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Inflated with a null parent, so layout_ attributes on the row's root are
						// dropped and the container's defaults apply when the row is added.
						view = inflater.inflate(R.layout.specification_ui, null);
						TextView text = (TextView) view
								.findViewById(R.id.specification_ui_label);
						TextView value = (TextView) view
								.findViewById(R.id.specification_ui_value);
						// Label and value both go through Html.fromHtml, so entities such as &amp;
						// show as characters.
						text.setText(android.text.Html
								.fromHtml(request.getProductInfo().getSpecificationArray()
										.get(i).getLabel()));
						value.setText(android.text.Html
								.fromHtml(request.getProductInfo().getSpecificationArray()
										.get(i).getValue()));
						// Rows are appended in the order of the specification array.
						fragment.specificationLayout.addView(view);
						specificationCount = specificationCount + 1;
					}
				}
				// The layout is made visible whatever the row count; only the header reacts to a
				// zero count.
				fragment.specificationLayout.setVisibility(View.VISIBLE);
				fragment.specificationTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,	R.drawable.aerrow_down, 0);
				fragment.specificationTagView.setId(2);

				// A new adapter and path list are made on every load, so neither keeps anything
				// from an earlier product.
				fragment.adapter = new GridImageAdapter(activity);
				fragment.imageList = new ImagePathList();

				// With no extra images, the gallery list falls back to the single main image. The
				// adapter itself is given the product's own image list.
				if (request.getProductInfo().getImageList().size() > 0) {
					fragment.imageList.setImagePath(request.getProductInfo().getImageList());
				} else {
					// For example, a product with no gallery images and main path P ends with
					// imageList holding just [P].
					String imagePath = request.getProductInfo().getImagePath();
					ArrayList<String> imageList = new ArrayList<String>();
					imageList.add(imagePath);
					fragment.imageList.setImagePath(imageList);
				}
				fragment.adapter.setValues(request.getProductInfo().getImageList());
				fragment.relatedGridView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetInvalidated();

				fragment.productNameView.setFocusable(true);
				fragment.relatedGridView.setOnItemClickListener(new ProductImageClickListener(this));

				// Reached only when every step above succeeded. A failure earlier leaves the
				// header as it was.
				if (specificationCount == 0) {
					fragment.specificationTagView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// The catch spans all the binding, so one bad field stops every later section from
				// being updated.
				AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.tag_serverFailMessage), activity,	true);
			}
		} else {
			// Every result other than 1 shows the time-out message.
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.tag_timeOut), activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Indeterminate and cancelable with back, but not by an outside touch. Cancelling it
		// cancels this task, and onCancelled then leaves the screen. The background is not dimmed.
		progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true,true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ProductInfoCancelListener(this));
	}

}
