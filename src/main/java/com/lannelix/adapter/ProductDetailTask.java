/*
 * Loads one product's details off the UI thread and fills a page of views that the caller passes
 * in. onPreExecute shows a progress dialog. doInBackground runs
 * ProductInfoRequest.executeWebservice for the id and keeps the request object. onPostExecute then
 * reads everything from that object on the main thread: prices and discount, descriptions, the
 * special and new badges, the main image, specification rows, the gallery and the options. The
 * image, thumbnail and zoom listeners read this task's package-visible fields, which onPostExecute
 * fills before it attaches them. Any response other than 1 only shows a time-out dialog.
 */
package com.lannelix.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.MainActivity;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.GridViewScrollable;
import com.lannelix.model.ImagePathList;
import com.lannelix.model.ProductOption;
import com.lannelix.service.ProductInfoRequest;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductDetailTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * Created in onPreExecute and dismissed at the start of onPostExecute if it is still showing;
	 * null before that.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Adapter that owns the product list; onPostExecute calls its buildOptionViews and writes both
	 * option lists into its products entry at position.
	 */
	final ProductPagerAdapter parent;
	Activity activity;
	private String productId;
	TextView nameView, skuView, priceView, specialPriceView,
			descriptionLabel, descriptionView, shortDescriptionLabel,
			shortDescriptionView, discountView, optionsView;
	private LinearLayout specificationLayout;
	private GridViewScrollable imageGallery;
	/**
	 * Index into parent.products; it must still be a valid index when results arrive, because the
	 * option lists are stored there.
	 */
	private int position;
	ImageView productImage;
	private ImageView specialBadge;
	private ImageView newBadge;
	private GridImageAdapter galleryAdapter;
	ProgressBar imageProgressBar;
	private LinearLayout optionsLayout;

	/**
	 * Holds the special price when one is present, otherwise the plain price; it stays null when
	 * both are empty and is passed to buildOptionViews as it is.
	 */
	private Double displayPrice;
	ProductInfoRequest productService;
	KetanApplication app;
	/**
	 * Built in onPostExecute and read by ImageZoomClickListener; it stays null until a response of
	 * 1 arrives.
	 */
	ImagePathList imageData;

	public ProductDetailTask(ProductPagerAdapter parent, Activity activity,
			String productId, TextView nameView, TextView skuView,
			TextView priceView, TextView specialPriceView,
			TextView descriptionLabel, TextView descriptionView,
			TextView shortDescriptionLabel, TextView shortDescriptionView,
			TextView discountView, TextView optionsView,
			LinearLayout specificationLayout, GridViewScrollable imageGallery,
			ImageView productImage, ImageView specialBadge,
			ImageView newBadge, GridImageAdapter galleryAdapter,
			ProgressBar imageProgressBar, LinearLayout optionsLayout,
			int position) {
		this.parent = parent;
		this.activity = activity;
		this.productId = productId;
		this.nameView = nameView;
		this.skuView = skuView;
		this.priceView = priceView;
		this.specialPriceView = specialPriceView;
		this.descriptionLabel = descriptionLabel;
		this.descriptionView = descriptionView;
		this.shortDescriptionLabel = shortDescriptionLabel;
		this.shortDescriptionView = shortDescriptionView;
		this.discountView = discountView;
		this.optionsView = optionsView;
		this.specificationLayout = specificationLayout;
		this.imageGallery = imageGallery;
		this.position = position;
		this.productImage = productImage;
		this.specialBadge = specialBadge;
		this.newBadge = newBadge;
		this.galleryAdapter = galleryAdapter;
		this.imageProgressBar = imageProgressBar;
		this.optionsLayout = optionsLayout;
		// The cast requires the application class to be KetanApplication, whose imageLoader loads
		// every image on this page.
		app = (KetanApplication) this.activity.getApplicationContext();
	}

	@Override
	protected Integer doInBackground(Void... params) {

		// The request object is kept in a field so onPostExecute and ThumbnailClickListener read
		// the parsed product info from the same instance.
		productService = new ProductInfoRequest(activity);
		return productService.executeWebservice(productId);
	}

	@Override
	protected void onPostExecute(Integer response) {
		super.onPostExecute(response);
		// The dialog is cancelable (see onPreExecute), so the user may already have closed it;
		// isShowing avoids dismissing it a second time.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();

		}
		// The Integer is unboxed for the comparison, and only 1 counts as success.
		if (response == 1) {

			// Groups thousands and always shows two decimals, so 1234.5 becomes "1,234.50" in a
			// locale that uses comma and dot.
			DecimalFormat formatter = new DecimalFormat(
					"###,###,###,###,###,##0.00");

			nameView.setText(productService.getProductInfo()
					.getName());
			skuView.setText("SKU: "
					+ productService.getProductInfo()
							.getSku());

			((MainActivity) activity).savetoShareUrl(productService
					.getProductInfo().getProductShareUrl(), productId);

			// A non-empty special price selects the sale layout: the old price struck through, the
			// special price as the shown price, and a discount tag. Both strings go through
			// Double.valueOf, so text that is not a number throws NumberFormatException.
			if (AppUtils.isNotEmpty(productService.getProductInfo()
					.getSpecialPrice().toString())) {

				priceView
						.setText(activity.getResources().getString(
								R.string.app_payment)
								+ formatter.format(Double
										.valueOf(productService
												.getProductInfo()
												.getPrice())));
				specialPriceView
						.setText(activity.getResources().getString(
								R.string.app_payment)
								+ formatter.format(Double
										.valueOf(productService
												.getProductInfo()
												.getSpecialPrice())));
				displayPrice = Double.valueOf(productService
						.getProductInfo().getSpecialPrice());
				priceView.setPaintFlags(priceView.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);

				// specialPercent is the special price as a percent of the price. Example: price 300,
				// special 200 gives specialPercent = 66.67, discount 33.33, shown as "33%\nOFF".
				Double specialPercent = Double.valueOf(productService.getProductInfo()
						.getSpecialPrice())
						* 100
						/ Double.valueOf(productService.getProductInfo()
								.getPrice());

				// Math.round rounds to the nearest whole percent, so 33.33 shows as 33 and 66.5 as
				// 67.
				Double discount = 100 - specialPercent;
				discountView.setText(Math.round(discount) + "%\nOFF");
				discountView.setVisibility(View.VISIBLE);

			} else {
				// Without a special price, the only price goes into specialPriceView, and the
				// struck-out price and the discount tag are hidden.
				priceView.setVisibility(View.GONE);
				discountView.setVisibility(View.GONE);
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getPrice().toString())) {
					specialPriceView.setText(activity.getResources()
							.getString(R.string.app_payment)
							+ formatter.format(Double
									.valueOf(productService
											.getProductInfo()
											.getPrice())));
					displayPrice = Double.valueOf(productService
							.getProductInfo().getPrice());
				}

			}

			// The description text is filled, but its view is left GONE in both branches; when the
			// text is empty its label is hidden too.
			if (AppUtils.isNotEmpty(productService.getProductInfo()
					.getDescription())) {
				descriptionView.setText(Html.fromHtml(productService
						.getProductInfo().getDescription()));
				descriptionView.setVisibility(View.GONE);
			} else {
				descriptionView.setVisibility(View.GONE);
				descriptionLabel.setVisibility(View.GONE);
			}

			if (AppUtils.isNotEmpty(productService.getProductInfo()
					.getShortDescription())) {
				shortDescriptionView.setText(Html.fromHtml(productService
						.getProductInfo().getShortDescription()));
				shortDescriptionView.setVisibility(View.GONE);
			} else {
				shortDescriptionLabel.setVisibility(View.GONE);
				shortDescriptionView.setVisibility(View.GONE);
			}

			// With both dates the special badge shows when isValidDateBoth accepts them; with one,
			// when that date alone is valid; with none it is hidden.
			if (AppUtils.isNotEmpty(productService.getProductInfo()
					.getSpecialFromDate())
					|| AppUtils.isNotEmpty(productService.getProductInfo()
							.getSpecialToDate())) {
				// The four checks reduce to two, so this branch runs only when both dates are
				// non-empty; otherwise exactly one of the two else-if branches below matches.
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getSpecialFromDate())
						&& AppUtils
								.isNotEmpty(productService.getProductInfo()
										.getSpecialToDate())
						&& AppUtils
								.isNotEmpty(productService.getProductInfo()
										.getSpecialFromDate())
						&& AppUtils.isNotEmpty(productService.getProductInfo()
								.getSpecialToDate())) {
					if (AppUtils.isValidDateBoth(productService
							.getProductInfo().getSpecialFromDate(),
							productService.getProductInfo()
									.getSpecialToDate())) {
						specialBadge.setVisibility(View.VISIBLE);

					} else {
						specialBadge.setVisibility(View.GONE);
					}
				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getSpecialToDate())) {

					if (AppUtils.isValidForToDateBoth(productService
							.getProductInfo().getSpecialToDate())) {
						specialBadge.setVisibility(View.VISIBLE);

					} else {
						specialBadge.setVisibility(View.GONE);
					}

				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getSpecialFromDate())) {
					if (AppUtils.isValidForFromDateBoth(productService
							.getProductInfo().getSpecialFromDate())) {
						specialBadge.setVisibility(View.VISIBLE);

					} else {
						specialBadge.setVisibility(View.GONE);
					}
				}

			} else {
				specialBadge.setVisibility(View.GONE);
			}

			// The new badge follows the same date rules as the special badge, using the news
			// dates.
			if (AppUtils.isNotEmpty(productService.getProductInfo()
					.getNewsFromDate())
					|| AppUtils.isNotEmpty(productService.getProductInfo()
							.getNewsToDate())) {
				if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getNewsFromDate())
						&& AppUtils
								.isNotEmpty(productService.getProductInfo()
										.getNewsToDate())) {
					if (AppUtils.isValidDateBoth(productService
							.getProductInfo().getNewsFromDate(),
							productService.getProductInfo().getNewsToDate())) {
						newBadge.setVisibility(View.VISIBLE);

					} else {
						newBadge.setVisibility(View.GONE);
					}
				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getNewsToDate())) {

					if (AppUtils.isValidForToDateBoth(productService
							.getProductInfo().getNewsToDate())) {
						newBadge.setVisibility(View.VISIBLE);

					} else {
						newBadge.setVisibility(View.GONE);
					}

				} else if (AppUtils.isNotEmpty(productService.getProductInfo()
						.getNewsFromDate())) {
					if (AppUtils.isValidForFromDateBoth(productService
							.getProductInfo().getNewsFromDate())) {
						newBadge.setVisibility(View.VISIBLE);

					} else {
						newBadge.setVisibility(View.GONE);
					}
				}

			} else {
				newBadge.setVisibility(View.GONE);
			}

			// Id 1 marks the main image, so ImageZoomClickListener opens the zoom at index 0; a
			// thumbnail tap later overwrites the id with position + 1.
			productImage.setId(1);
			ImageViewAware imageAware = new ImageViewAware(productImage, false);
			// ProductImageListener shows the shared image progress bar while this load runs and
			// hides it when the load ends.
			app.imageLoader.displayImage(productService
					.getProductInfo().getImagePath(), imageAware, app
					.getImageOptions(), new ProductImageListener(this));

			// Clears the rows left by an earlier run on the same layout, so they are not
			// duplicated.
			if (specificationLayout.getChildCount() > 0) {
				specificationLayout.removeAllViews();

			}
			// Counts only the rows actually added; when it stays 0, optionsView is hidden further
			// down.
			int spCount = 0;
			for (int i = 0; i < productService.getProductInfo()
					.getSpecificationArray().size(); i++) {
				// Values equal to the literal text "null", or to "No" in any case, are skipped.
				if (!productService.getProductInfo().getSpecificationArray()
						.get(i).getValue().equals("null")
						&& !productService.getProductInfo()
								.getSpecificationArray().get(i).getValue()
								.equalsIgnoreCase("No")) {
					View view = new View(activity);
					LayoutInflater inflater = (LayoutInflater) activity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.specification_ui, null);
					TextView label = (TextView) view
							.findViewById(R.id.specification_ui_label);
					TextView value = (TextView) view
							.findViewById(R.id.specification_ui_value);
					label.setText(productService.getProductInfo()
							.getSpecificationArray().get(i).getLabel());
					value.setText(productService.getProductInfo()
							.getSpecificationArray().get(i).getValue());
					specificationLayout.addView(view);
					spCount++;

				}
			}
			// The filled layout starts hidden, and optionsView gets a right arrow drawable.
			specificationLayout.setVisibility(View.GONE);
			optionsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.aerrow_color_right, 0);

			// zoom screen gets the image list, or the main image alone
			imageData = new ImagePathList();
			// With an empty image list, the zoom screen gets a one-item list holding the main
			// image path, so it always receives at least one entry.
			if (productService.getProductInfo().getImageList().size() > 0) {
				imageData.setImagePath(productService.getProductInfo()
						.getImageList());
			} else {
				String imagePath = productService.getProductInfo()
						.getImagePath();
				ArrayList<String> imageList = new ArrayList<String>();
				imageList.add(imagePath);
				imageData.setImagePath(imageList);
			}

			// A new gallery adapter is set only when there are two or more images; with 0 or 1,
			// imageGallery keeps whatever adapter it already had.
			if (productService.getProductInfo().getImageList().size() > 1) {
				galleryAdapter = new GridImageAdapter(activity);
				galleryAdapter.setValues(productService
						.getProductInfo().getImageList());
				imageGallery.setAdapter(galleryAdapter);
				galleryAdapter.notifyDataSetInvalidated();
			}

			// ThumbnailClickListener indexes getImageList by the tapped position, which lines up
			// because the gallery adapter's values come from that same list.
			imageGallery.setOnItemClickListener(new ThumbnailClickListener(this));

			// Image click opens the zoom screen
			productImage.setOnClickListener(new ImageZoomClickListener(this));

			if (spCount == 0) {
				optionsView.setVisibility(View.GONE);
			}

			// newList is handed to buildOptionViews and then stored as the post option list; with
			// no options it is stored empty, which replaces any earlier list.
			ArrayList<ProductOption> newList = new ArrayList<ProductOption>();

			/**
			 * set Option Values
			 */
			if (productService.getProductInfo().getProductOptionList().size() > 0) {
				parent.buildOptionViews(productService.getProductInfo()
						.getProductOptionList(), optionsLayout, newList,
						displayPrice, specialPriceView);

				parent.products.get(position).setTempProductOptionList(
						productService.getProductInfo().getProductOptionList());
			}

			parent.products.get(position).setPostOptionList(newList);

		} else {
			// On any response other than 1 the page views stay as they were, and only the time-out
			// dialog appears.
			AppUtils.displayDialog(activity.getResources().getString(
					R.string.app_name),
					activity.getResources().getString(R.string.tag_timeOut),
					activity, false);

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The last argument makes the dialog cancelable with the back key, and the next lines stop
		// it dimming the page and block taps outside it. Cancelling the dialog does not cancel
		// this task.
		progressDialog = ProgressDialog.show(activity, null, activity
				.getResources().getString(R.string.tag_pleaseWait), true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		progressDialog.setCanceledOnTouchOutside(false);

	}

}
