/*
 * Runs in AsyncTask order: dialog, request, then binding on the UI thread. The fragment's fields
 * are written directly, including the static priceText, priceFormat, basePrice and cartOptions,
 * which every instance of ProductToViewFullFragment shares. On success, binding goes section by
 * section: name and stock, price and discount, descriptions, sale and new badges, options,
 * specification rows, then the image pager and its indicator. A single try around all of the
 * binding turns any failure into one error dialog, and a result other than 1 skips binding
 * altogether.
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
import com.lannelix.adapter.ProductImagePagerAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.ImagePathList;
import com.lannelix.model.ProductOption;
import com.lannelix.service.ProductInfoRequest;

import java.util.ArrayList;

/**
 * Loads one product's details off the UI thread and fills the views of the given
 * ProductToViewFullFragment. A progress dialog covers the request, and cancelling it leaves the
 * screen.
 */
public class ProductViewFullDetailTask extends AsyncTask<Void, Void, Integer>
{

	/**
	 * The fragment whose views and shared state are written directly by onPostExecute.
	 */
	final ProductToViewFullFragment fragment;
	private Activity activity;
	/**
	 * Owned by this task. onPreExecute creates it and onPostExecute dismisses it.
	 */
	private ProgressDialog progressDialog = null;
	private ProductInfoRequest service;
	/**
	 * Passed unchanged to the request in doInBackground.
	 */
	private String productId;

	public ProductViewFullDetailTask(ProductToViewFullFragment fragment, Activity activity, String proId)
	{
		this.fragment = fragment;
		this.activity = activity;
		productId = proId;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The dialog is indeterminate and cancelable. Pressing back cancels it, and
		// ProductDetailCancelListener then cancels this task.
		progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
		// Clearing FLAG_DIM_BEHIND keeps the page underneath undimmed while the dialog shows.
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Only back cancels, so a stray touch outside the dialog does not close the screen.
		progressDialog.setCanceledOnTouchOutside(false);
		// ProductViewFullDetailTask.this is the task itself, the same object as this inside this
		// method.
		progressDialog.setOnCancelListener(new ProductDetailCancelListener(ProductViewFullDetailTask.this));

	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		// The service is kept in a field so onPostExecute can read the parsed product from it.
		service = new ProductInfoRequest(activity);
		// A result of 1 means success. Any other value shows the timeout dialog.
		return service.executeWebservice(productId);

	}

	@Override
	protected void onCancelled()
	{
		// AsyncTask calls onCancelled in place of onPostExecute, so a cancelled load binds no
		// views.
		super.onCancelled();
		// Cancelling leaves the product screen. Pop the back stack when it has entries, otherwise
		// fall back to the fragment's own back handling.
		if (fragment.getFragmentManager().getBackStackEntryCount() > 0)
		{
			fragment.getFragmentManager().popBackStack();
		}
		else
		{
			fragment.onBackPressed();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		// Only dismiss a dialog that is still showing.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (result == 1)
		{
			// Any exception while filling views, such as an unparsable price or a null field,
			// shows the server-failure dialog. Views set before the exception keep their new
			// values.
			try
			{
				// Html.fromHtml renders markup in the name; the SKU is shown as plain text after a
				// fixed label.
				fragment.productNameText.setText(Html.fromHtml(service.getProductInfo().getName()));
				fragment.skuText.setText("SKU: " + service.getProductInfo().getSku());
				fragment.shareButton.setTag(service.getProductInfo().getProductShareUrl());

				// Stock state is stored before updateCartButton runs, so the button reflects this
				// product.
				fragment.inStock = service.getProductInfo().isInStock();
				fragment.updateCartButton();

				// With a special price, the regular price is struck through, and the special price
				// is shown and becomes the base price.
				if (AppUtils.isNotEmpty(service.getProductInfo().getSpecialPrice()))
				{
					// Both prices use the app_payment prefix and the shared priceFormat, so they
					// render in the same style.
					fragment.oldPriceText.setText(fragment.getResources().getString(R.string.app_payment) + ProductToViewFullFragment.priceFormat.format(Double.valueOf(service.getProductInfo().getPrice())));
					// priceText is reached through the class, so this sets the one shared view,
					// whichever fragment instance the task was given.
					ProductToViewFullFragment.priceText.setText(fragment.getResources().getString(R.string.app_payment) + ProductToViewFullFragment.priceFormat.format(Double.valueOf(service.getProductInfo().getSpecialPrice())));

					// basePrice is a static field, so it is shared by every instance of the
					// fragment class.
					ProductToViewFullFragment.basePrice = Double.valueOf(service.getProductInfo().getSpecialPrice());

					// ORing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags.
					fragment.oldPriceText.setPaintFlags(fragment.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

					// Discount percentage. For example, price 200 and special 150 give 100 -
					// 150*100/200 = 25, shown as "25%\nOFF". Math.round turns 33.33 into 33.
					Double percentOff = 100 - (Double.valueOf(service.getProductInfo().getSpecialPrice()) * 100) / (Double.valueOf(service.getProductInfo().getPrice()));
					fragment.offText.setText(Math.round(percentOff) + "%\nOFF");
					fragment.offText.setVisibility(View.VISIBLE);
				}
				else
				{
					fragment.oldPriceText.setVisibility(View.GONE);
					fragment.offText.setVisibility(View.GONE);

					// Without a special price, priceText and basePrice change only when a regular
					// price is present; otherwise they keep their earlier values.
					if (AppUtils.isNotEmpty(service.getProductInfo().getPrice()))
					{
						ProductToViewFullFragment.priceText.setText(""+fragment.getResources().getString(R.string.app_payment) + ProductToViewFullFragment.priceFormat.format(Double.valueOf(service.getProductInfo().getPrice())));
						ProductToViewFullFragment.basePrice = Double.valueOf(service.getProductInfo().getPrice());
					}
				}

				if (AppUtils.isNotEmpty(service.getProductInfo().getDescription()))
				{
					// Description and quick overview follow one pattern. With content, the text is
					// shown with a down arrow on its toggle. Without content, both text and toggle
					// are hidden.
					fragment.descriptionText.setText(Html.fromHtml(service.getProductInfo().getDescription()));
					fragment.descriptionText.setVisibility(View.VISIBLE);
					// The four arguments are left, top, right and bottom resource ids; 0 means
					// none, so only a right-hand arrow is drawn.
					fragment.descriptionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
					// The toggle's id is replaced with 2. The other toggles below get the same id.
					fragment.descriptionToggle.setId(2);
				}
				else
				{
					fragment.descriptionText.setVisibility(View.GONE);
					fragment.descriptionToggle.setVisibility(View.GONE);
				}
				if (AppUtils.isNotEmpty(service.getProductInfo().getShortDescription()))
				{
					fragment.quickOverviewText.setText(Html.fromHtml(service.getProductInfo().getShortDescription()));
					fragment.quickOverviewText.setVisibility(View.VISIBLE);
					fragment.quickOverviewToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
					fragment.quickOverviewToggle.setId(2);
				}
				else
				{
					fragment.quickOverviewToggle.setVisibility(View.GONE);
					fragment.quickOverviewText.setVisibility(View.GONE);
				}

				// With both special dates the sale badge shows when AppUtils.isValidDateBoth accepts
				// them; with one, when that date alone is valid; with none it is hidden.
				if ((AppUtils.isNotEmpty(service.getProductInfo().getSpecialFromDate())) && (AppUtils.isNotEmpty(service.getProductInfo().getSpecialToDate())))
				{
					// The log call runs the same check as the if below it, so each date check runs
					// twice.
					Log.v("get validation sp 1", "" + AppUtils.isValidDateBoth(service.getProductInfo().getSpecialFromDate(),service.getProductInfo().getSpecialToDate()));
					if (AppUtils.isValidDateBoth(service.getProductInfo().getSpecialFromDate(),service.getProductInfo().getSpecialToDate()))
					{
						fragment.saleImage.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.saleImage.setVisibility(View.GONE);
					}
				}
				else if (AppUtils.isNotEmpty(service.getProductInfo().getSpecialToDate()))
				{
					// Only the to date is set here, because the both-dates case was taken above.
					Log.v("get validation sp 2", "" + AppUtils.isValidForToDateBoth(service.getProductInfo().getSpecialToDate()));
					if (AppUtils.isValidForToDateBoth(service.getProductInfo().getSpecialToDate()))
					{
						fragment.saleImage.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.saleImage.setVisibility(View.GONE);
					}
				}
				else if (AppUtils.isNotEmpty(service.getProductInfo().getSpecialFromDate()))
				{
					// Only the from date is set here, so isValidForFromDateBoth alone decides.
					Log.v("get validation sp 3", "" + AppUtils.isValidForFromDateBoth(service.getProductInfo().getSpecialFromDate()));
					if (AppUtils.isValidForFromDateBoth(service.getProductInfo().getSpecialFromDate()))
					{
						fragment.saleImage.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.saleImage.setVisibility(View.GONE);
					}
				}
				else
				{
					// With no dates the badge is hidden, so one from an earlier product does not
					// remain.
					fragment.saleImage.setVisibility(View.GONE);
				}

				// The new badge follows the same rule with the news dates.
				if ((AppUtils.isNotEmpty(service.getProductInfo().getNewsFromDate())) && (AppUtils.isNotEmpty(service.getProductInfo().getNewsToDate())))
				{

					Log.v("get validation new 1", "" + AppUtils.isValidDateBoth(service.getProductInfo().getNewsFromDate(), service.getProductInfo().getNewsToDate()));

					if (AppUtils.isValidDateBoth(service.getProductInfo().getNewsFromDate(), service.getProductInfo().getNewsToDate()))
					{
						fragment.newImage.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.newImage.setVisibility(View.GONE);
					}
				}
				else if (AppUtils.isNotEmpty(service.getProductInfo().getNewsToDate()))
				{
					Log.v("get validation new 2", "" + AppUtils.isValidForToDateBoth(service.getProductInfo().getNewsToDate()));
					if (AppUtils.isValidForToDateBoth(service.getProductInfo().getNewsToDate()))
					{
						fragment.newImage.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.newImage.setVisibility(View.GONE);
					}
				}
				else if (AppUtils.isNotEmpty(service.getProductInfo().getNewsFromDate()))
				{
					Log.v("get validation new 3", "" + AppUtils.isValidForFromDateBoth(service.getProductInfo().getNewsFromDate()));

					if (AppUtils.isValidForFromDateBoth(service.getProductInfo().getNewsFromDate()))
					{
						fragment.newImage.setVisibility(View.VISIBLE);
					}
					else
					{
						fragment.newImage.setVisibility(View.GONE);
					}
				}
				else
				{
					fragment.newImage.setVisibility(View.GONE);
				}

				// cartOptions is reset on every load, so options chosen for an earlier product do
				// not carry over.
				ProductToViewFullFragment.cartOptions = new ArrayList<ProductOption>();

				// Option views and fragment.options are replaced only when the product has
				// options; otherwise the earlier ones stay.
				if (service.getProductInfo().getProductOptionList().size() > 0)
				{
					// fragment.options is assigned after this call, so during buildOptionViews it
					// still holds the earlier list.
					fragment.buildOptionViews(service.getProductInfo().getProductOptionList());
					fragment.options = service.getProductInfo().getProductOptionList();

				}

				// Remove rows from an earlier load before adding this product's rows.
				if (fragment.specificationContainer.getChildCount() > 0)
				{
					fragment.specificationContainer.removeAllViews();
				}

				int specificationCount = 0;
				for (int i = 0; i < service.getProductInfo().getSpecificationArray().size(); i++)
				{

					// Rows whose value is the literal string "null", or "No" in any case, are
					// skipped. A null value throws here and ends in the catch.
					if (!(service.getProductInfo().getSpecificationArray().get(i).getValue().equals("null")) && !(service.getProductInfo().getSpecificationArray().get(i).getValue().equalsIgnoreCase("No")))
					{
						View specificationView = new View(activity);
						LayoutInflater productInflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Inflated with a null parent, so layout_ attributes on the row's root are
						// dropped and the container's defaults apply on addView.
						specificationView = productInflator.inflate(R.layout.specification_ui, null);
						TextView labelText1 = (TextView) specificationView.findViewById(R.id.specification_ui_label);
						TextView labelText2 = (TextView) specificationView.findViewById(R.id.specification_ui_value);
						// Label and value both go through Html.fromHtml, so entities such as &amp;
						// show as characters.
						labelText1.setText(Html.fromHtml(service.getProductInfo().getSpecificationArray().get(i).getLabel()));
						labelText2.setText(Html.fromHtml(service.getProductInfo().getSpecificationArray().get(i).getValue()));
						// Rows keep the order of the specification array.
						fragment.specificationContainer.addView(specificationView);
						// Counts the rows added; zero hides the toggle at the end.
						specificationCount = specificationCount + 1;
					}
				}

				fragment.specificationContainer.setVisibility(View.VISIBLE);

				fragment.specificationToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
				fragment.specificationToggle.setId(2);

				// A new adapter and path list are created on every load, so no image paths from
				// the previous product remain.
				fragment.pagerAdapter = new ProductImagePagerAdapter(activity);
				// Assigned a fresh ImagePathList, which the pager adapter reads once its paths are
				// set.
				fragment.productInfo = new ImagePathList();

				// With no gallery images, the single main image path is used instead, so the pager
				// always gets one entry.
				if (service.getProductInfo().getImageList().size() > 0)
				{
					fragment.productInfo.setImagePath(service.getProductInfo().getImageList());
				}
				else
				{
					String mainPath = service.getProductInfo().getImagePath();
					ArrayList<String> tempImageVector = new ArrayList<String>();
					tempImageVector.add(mainPath);

					fragment.productInfo.setImagePath(tempImageVector);
				}
				// Fill the adapter, attach it to the pager, then bind the indicator to the pager
				// that now has an adapter.
				fragment.pagerAdapter.setValues(fragment.productInfo);
				fragment.productViewPager.setAdapter(fragment.pagerAdapter);
				fragment.pageIndicator.setViewPager(fragment.productViewPager);
				// Resetting to page 0 starts each product on its first image, even if the previous
				// one was scrolled further.
				fragment.productViewPager.setCurrentItem(0);
				fragment.pagerAdapter.notifyDataSetChanged();

				fragment.productNameText.setFocusable(true);

				// The container was made visible above; with no rows, only its toggle is hidden.
				if (specificationCount == 0)
				{
					fragment.specificationToggle.setVisibility(View.GONE);
				}

			}
			catch (Exception e)
			{
				// The catch spans all the binding, so one bad field stops every later section from
				// being updated.
				AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.tag_serverFailMessage), activity, true);
			}
		}
		else
		{
			// No view is changed on this path; only the dialog appears.
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.tag_timeOut), activity, false);
		}
	}
}
