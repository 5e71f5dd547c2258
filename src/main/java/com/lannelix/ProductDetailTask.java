/*
 * Loads one product's details on a background thread and fills a ProductViewInCart screen with
 * them. onPreExecute shows a cancelable progress dialog. doInBackground runs ProductInfoRequest
 * for the id and returns its status. onPostExecute closes the dialog and, only on status 1, fills
 * in the name, SKU, stock, prices, discount, descriptions, sale and new badges, options,
 * specifications and image pager. Several results go to static fields of ProductViewInCart, so
 * every instance shares them.
 */
package com.lannelix;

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

import com.lannelix.adapter.ProductImagePagerAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.ImagePathList;
import com.lannelix.model.ProductOption;
import com.lannelix.service.ProductInfoRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductDetailTask extends AsyncTask<Void, Void, Integer> {

	final ProductViewInCart productView;
	/**
	 * Created in onPreExecute and closed in onPostExecute; it stays null until the task starts.
	 */
	private ProgressDialog progressDialog = null;
	private Activity activity;
	/**
	 * Assigned in doInBackground and read in onPostExecute, where getProductInfo supplies all
	 * displayed data.
	 */
	private ProductInfoRequest productService;
	private String productId;

	public ProductDetailTask(ProductViewInCart productView,
			Activity activity, String prodId) {
		this.productView = productView;
		this.activity = activity;
		this.productId = prodId;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		productService = new ProductInfoRequest(activity);
		// The returned code chooses the branch in onPostExecute; only 1 counts as success.
		return productService.executeWebservice(productId);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// The dialog can be cancelled with back, so it may already be closed; the check skips
		// dismiss in that case.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Comparing with == unboxes the Integer, so only the exact status 1 takes the display
		// path.
		if (result == 1) {
			try {
				// Groups thousands with commas and always shows two decimals; for example,
				// 1234567.5 becomes 1,234,567.50.
				DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");

				productView.productNameView.setText(Html
						.fromHtml(productService.getProductInfo().getName()));
				productView.skuView.setText("SKU: "
						+ productService.getProductInfo().getSku());
				productView.shareText = productService.getProductInfo()
						.getProductShareUrl();
				// The stock flag is kept on the view and also switches the in-stock label below.
				productView.inStock = productService.getProductInfo()
						.isInStock();
				if (productView.inStock) {
					productView.inStockView.setVisibility(View.VISIBLE);
				} else {
					productView.inStockView.setVisibility(View.GONE);
				}
				// A non-empty special price marks a discount. The regular price is struck through,
				// the special price becomes both the shown price and the base price, and a
				// percent-off badge appears.
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getSpecialPrice())) {
					productView.oldPriceView.setText("Rs. "
							+ df.format(Double.valueOf(productService
									.getProductInfo().getPrice())));
					ProductViewInCart.newPriceView.setText("Rs. "
							+ df.format(Double.valueOf(productService
									.getProductInfo().getSpecialPrice())));
					// basePrice is static on ProductViewInCart, so this value is shared across
					// instances.
					ProductViewInCart.basePrice = Double.valueOf(productService
							.getProductInfo().getSpecialPrice());
					productView.oldPriceView
							.setPaintFlags(productView.oldPriceView
									.getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
					// Percent off is 100 minus the special price as a share of the regular price.
					// For example, a price of 800 with a special of 600 gives 100 - 75 = 25, shown
					// as 25% and OFF on two lines.
					Double offPercent = Double.valueOf(100) - Double.valueOf(Double
							.valueOf(productService.getProductInfo()
									.getSpecialPrice())
							* 100
							/ Double.valueOf(productService.getProductInfo()
									.getPrice()));

					productView.offView.setText(Math.round(offPercent.doubleValue())
							+ "%\nOFF");
					productView.offView.setVisibility(View.VISIBLE);
				} else {
					productView.oldPriceView.setVisibility(View.GONE);
					productView.offView.setVisibility(View.GONE);
					// With no special price, the new price and base price are set only when a
					// regular price exists; otherwise both keep the values they held before.
					if (AppUtils.isNotEmpty(productService.getProductInfo()
							.getPrice())) {
						ProductViewInCart.newPriceView.setText("Rs. "
								+ df.format(Double.valueOf(productService
										.getProductInfo().getPrice())));
						ProductViewInCart.basePrice = Double.valueOf(productService
								.getProductInfo().getPrice());
					}
				}

				// setId(2) replaces the header's layout id; the quick-overview and specification
				// headers are given the same value below.
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getDescription())) {
					productView.productDescriptionView.setText(Html.fromHtml(productService
								.getProductInfo().getDescription()));
					productView.productDescriptionView.setVisibility(View.VISIBLE);
					productView.tagProductDescription
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.aerrow_down, 0);
					productView.tagProductDescription.setId(2);
				} else {
					// Without a description, both the body and its header are hidden.
					productView.productDescriptionView.setVisibility(View.GONE);
							productView.tagProductDescription.setVisibility(View.GONE);
				}
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getShortDescription())) {
					productView.quickOverviewView.setText(Html.fromHtml(productService
								.getProductInfo().getShortDescription()));
					productView.quickOverviewView.setVisibility(View.VISIBLE);
					productView.tagQuickOverview
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.aerrow_down, 0);
					productView.tagQuickOverview.setId(2);
				} else {
					// Without a short description, the quick-overview header and body are hidden
					// together.
					productView.tagQuickOverview.setVisibility(View.GONE);
					productView.quickOverviewView.setVisibility(View.GONE);
				}
				// set for sale registro
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getSpecialFromDate())
						&& AppUtils.isNotEmpty(productService.getProductInfo()
								.getSpecialToDate())) {

					// The sale badge depends on which dates exist. Both dates go to
					// isValidDateBoth, only a to-date goes to isValidForToDateBoth, only a
					// from-date goes to isValidForFromDateBoth, and no dates hide the badge.
					Log.d("get validation sp 1",
							""
									+ AppUtils.isValidDateBoth(productService
											.getProductInfo()
											.getSpecialFromDate(),
											productService.getProductInfo()
													.getSpecialToDate()));
					// Visibility is set in both branches, so a badge shown by an earlier load is
					// hidden again when the date check fails.
					if (AppUtils.isValidDateBoth(productService
							.getProductInfo().getSpecialFromDate(),
							productService.getProductInfo().getSpecialToDate())) {
						productView.saleIcon.setVisibility(View.VISIBLE);
					} else {
						productView.saleIcon.setVisibility(View.GONE);
					}

				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getSpecialToDate())) {

					Log.d("get validation sp 2",
							""
									+ AppUtils
											.isValidForToDateBoth(productService
													.getProductInfo()
													.getSpecialToDate()));
					if (AppUtils.isValidForToDateBoth(productService
							.getProductInfo().getSpecialToDate())) {
						productView.saleIcon.setVisibility(View.VISIBLE);
					} else {
						productView.saleIcon.setVisibility(View.GONE);
					}

				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getSpecialFromDate())) {

					Log.d("get validation sp 3",
							""
									+ AppUtils
											.isValidForFromDateBoth(productService
													.getProductInfo()
													.getSpecialFromDate()));
					if (AppUtils.isValidForFromDateBoth(productService
							.getProductInfo().getSpecialFromDate())) {
						productView.saleIcon.setVisibility(View.VISIBLE);
					} else {
						productView.saleIcon.setVisibility(View.GONE);
					}
				} else {
					// With no sale dates at all, the badge is hidden whatever the price.
					productView.saleIcon.setVisibility(View.GONE);
				}

				// set for new registro
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getNewsFromDate())
						&& AppUtils.isNotEmpty(productService.getProductInfo()
								.getNewsToDate())) {
					// The new badge follows the same three-way date rule as the sale badge, using
					// the news from and to dates.
					Log.d("get validation new 1",
							""
									+ AppUtils.isValidDateBoth(productService
											.getProductInfo()
											.getNewsFromDate(), productService
											.getProductInfo().getNewsToDate()));
					if (AppUtils.isValidDateBoth(productService
							.getProductInfo().getNewsFromDate(), productService
							.getProductInfo().getNewsToDate())) {
						productView.newIcon.setVisibility(View.VISIBLE);
					} else {
						productView.newIcon.setVisibility(View.GONE);
					}
				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getNewsToDate())) {
					Log.d("get validation new 2",
							""
									+ AppUtils.isValidForToDateBoth(productService
											.getProductInfo().getNewsToDate()));
					if (AppUtils.isValidForToDateBoth(productService
							.getProductInfo().getNewsToDate())) {
						productView.newIcon.setVisibility(View.VISIBLE);
					} else {
						productView.newIcon.setVisibility(View.GONE);
					}
				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getNewsFromDate())) {
					Log.d("get validation new 3",
							""
									+ AppUtils
											.isValidForFromDateBoth(productService
													.getProductInfo()
													.getNewsFromDate()));
					if (AppUtils.isValidForFromDateBoth(productService
							.getProductInfo().getNewsFromDate())) {
						productView.newIcon.setVisibility(View.VISIBLE);
					} else {
						productView.newIcon.setVisibility(View.GONE);
					}

				} else {
					// With no news dates, the new badge is hidden.
					productView.newIcon.setVisibility(View.GONE);
				}

				// reset the selected options to add to cart
				ProductViewInCart.selectedOptions = new ArrayList<ProductOption>();
				// Option views are rebuilt, and optionGroups replaced, only when the product has
				// options. With none, the earlier optionGroups remain, while selectedOptions has
				// just been emptied.
				if (productService.getProductInfo().getProductOptionList()
						.size() > 0) {
					productView.buildOptionViews(productService.getProductInfo()
							.getProductOptionList());
					productView.optionGroups = productService.getProductInfo()
							.getProductOptionList();
				}
				// set product specifications
				if (productView.specificationLayout.getChildCount() > 0) {
					productView.specificationLayout.removeAllViews();
				}
				// Counts the rows actually added; if it stays 0, the specification header is
				// hidden at the end.
				int notNullSpecification = 0;
				for (int pos = 0; pos < productService.getProductInfo()
						.getSpecificationArray().size(); pos++) {
					// Skips values that are the exact text "null" or "No" in any case. For
					// example, the values Cotton, no and null produce one row.
					if (!productService.getProductInfo()
							.getSpecificationArray().get(pos).getValue()
							.equals("null")
							&& !productService.getProductInfo()
									.getSpecificationArray().get(pos).getValue()
									.equalsIgnoreCase("No")) {
						View itemview = new View(activity);
						LayoutInflater inflater = (LayoutInflater) activity
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Each row is inflated without a parent, then attached with addView as a
						// separate child.
						itemview = inflater.inflate(R.layout.specification_ui,
								null);
						TextView label = (TextView) itemview
								.findViewById(R.id.specification_ui_label);
						TextView value = (TextView) itemview
								.findViewById(R.id.specification_ui_value);

						label.setText(Html.fromHtml(productService
								.getProductInfo().getSpecificationArray()
								.get(pos).getLabel()));
						value.setText(Html.fromHtml(productService
									.getProductInfo().getSpecificationArray()
									.get(pos).getValue()));
						productView.specificationLayout.addView(itemview);
						notNullSpecification++;
					}
				}
				// The layout is shown even when no row was added; in that case only its header is
				// hidden.
				productView.specificationLayout.setVisibility(View.VISIBLE);

				productView.tagSpecification
						.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.aerrow_down, 0);
				productView.tagSpecification.setId(2);

				// set product images
				productView.pagerAdapter = new ProductImagePagerAdapter(
						activity);
				// A fresh path list is made on each load. When the product has no gallery images,
				// the single main image path is wrapped in a one-element list, so the pager still
				// gets one entry.
				productView.imagePathList = new ImagePathList();
				if (productService.getProductInfo().getImageList().size() > 0) {
					productView.imagePathList.setImagePath(productService
							.getProductInfo().getImageList());
				} else {
					String myImage = productService.getProductInfo()
							.getImagePath();
					ArrayList<String> listForImage = new ArrayList<String>();
					listForImage.add(myImage);
					productView.imagePathList.setImagePath(listForImage);
				}
				// The indicator is bound only after the pager has its filled adapter, and the
				// pager is then reset to the first image.
				productView.pagerAdapter.setValues(productView.imagePathList);
				productView.imagePager.setAdapter(productView.pagerAdapter);
				productView.pageIndicator
						.setViewPager(productView.imagePager);
				productView.imagePager.setCurrentItem(0);
				productView.pagerAdapter.notifyDataSetChanged();
				// This runs after the image setup, so an exception there also leaves the
				// specification header visible.
				if (notNullSpecification == 0) {
					productView.tagSpecification.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Any runtime failure while filling the views, such as Double.valueOf meeting an
				// unparsable price, ends here and shows the server-failure message.
				AppUtils.displayDialog(activity.getResources().getString(
						R.string.app_name), activity.getResources().getString(
						R.string.tag_serverFailMessage), activity, true);
			}
		} else {
			// Any status other than 1 is reported as a timeout.
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name), activity.getResources().getString(
					R.string.tag_timeOut), activity, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is indeterminate and can be cancelled with back, but touches outside do not
		// close it and the screen behind is not dimmed.
		progressDialog = ProgressDialog.show(activity, null, activity
				.getResources().getString(R.string.tag_pleaseWait), true, true);
		progressDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setCanceledOnTouchOutside(false);
	}

}
