/*
 * Loads one product's details off the UI thread and writes them straight into a
 * ProductInfoFragment's views and fields. onPreExecute shows a cancelable progress dialog whose
 * listener cancels this task. doInBackground runs ProductInfoRequest.executeWebservice for the
 * product id and keeps the request so onPostExecute can read getProductInfo() on the UI thread. A
 * result of 1 fills the name, SKU, prices, sale and new badges, descriptions, options,
 * specifications and image pager; any other result shows a timeout dialog. If the task is
 * cancelled, onCancelled leaves the screen instead.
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
import com.lannelix.model.Specification;
import com.lannelix.service.ProductInfoRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductDetailTask extends AsyncTask<Void,Void,Integer>{

	 final ProductInfoFragment fragment;
	private Activity activity;
	/**
	 * Created in doInBackground and read in onPostExecute, so it is null until the background work
	 * has started.
	 */
	private ProductInfoRequest request;
	private ProgressDialog progressDialog = null;
	private String productId;
	public ProductDetailTask(ProductInfoFragment fragment, Activity activity,String productId) {
		this.fragment=fragment;
		this.activity=activity;
		this.productId=productId;
	}
	@Override
	protected Integer doInBackground(Void... params) {
		request=new ProductInfoRequest(activity);
		// Only a return value of 1 is treated as success by onPostExecute.
		return	request.executeWebservice(productId);
	}
	

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// After cancel(true) the framework calls this instead of onPostExecute. It pops the back
		// stack when there are entries and otherwise calls the fragment's own onBackPressed.
		if(fragment.getFragmentManager().getBackStackEntryCount()>0)
			fragment.getFragmentManager().popBackStack();
		else fragment.onBackPressed();
	}
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// The dialog may already be gone, for example after the user cancels it, so it is
		// dismissed only while showing.
		if(progressDialog!=null&&progressDialog.isShowing())
			progressDialog.dismiss();

		if(result==1)
		{
		
			// Groups thousands and forces two decimals, so 1234.5 becomes "1,234.50".
			DecimalFormat format=new DecimalFormat("###,###,###,###,###,##0.00");
			fragment.productNameView.setText(Html.fromHtml(request.getProductInfo().getName()));
			fragment.skuView.setText("SKU: "+request.getProductInfo().getSku());
			fragment.shareView.setTag(request.getProductInfo().getProductShareUrl());
			fragment.inStock=request.getProductInfo().isInStock();
			fragment.updateCartButton();
			// When a special price exists it becomes basePrice, and the regular price is shown
			// struck through beside it.
			if(AppUtils.isNotEmpty(request.getProductInfo().getSpecialPrice()))
			{
				fragment.oldPriceView.setText("$"+format.format(Double.valueOf(request.getProductInfo().getPrice())));
				fragment.newPriceView.setText("$"+format.format(Double.valueOf(request.getProductInfo().getSpecialPrice())));
				fragment.basePrice=Double.valueOf(request.getProductInfo().getSpecialPrice());
				fragment.oldPriceView.setPaintFlags(fragment.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				// Discount percentage of the special price against the regular price
				Double percentOff=100-((Double.valueOf(request.getProductInfo().getSpecialPrice())*100)/Double.valueOf(request.getProductInfo().getPrice()));
				// For example, a price of 80 and a special price of 60 give 100 - 6000/80 = 25,
				// shown as "25%" over "OFF".
				fragment.offView.setText(Math.round(percentOff)+"%\n"+"OFF");
				fragment.offView.setVisibility(View.VISIBLE);
			}
			else{
				fragment.oldPriceView.setVisibility(View.GONE);
				fragment.offView.setVisibility(View.GONE);
				// If the regular price is empty too, newPriceView and basePrice keep whatever they
				// held before.
				if(AppUtils.isNotEmpty(request.getProductInfo().getPrice()))
				{
				fragment.newPriceView.setText("$"+format.format(Double.valueOf(request.getProductInfo().getPrice())));
				fragment.basePrice=Double.valueOf(request.getProductInfo().getPrice());
				}
			}

			if(AppUtils.isNotEmpty(request.getProductInfo().getDescription()))
			{
				fragment.descriptionView.setText(Html.fromHtml(request.getProductInfo().getDescription()));
				fragment.descriptionView.setVisibility(View.VISIBLE);
				fragment.descriptionTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.aerrow_down, 0);
				// The same id 2 is also set on the quick overview and specification tag views when
				// their content is shown.
				fragment.descriptionTagView.setId(2);
			}
			else{
				fragment.descriptionView.setVisibility(View.GONE);
				fragment.descriptionTagView.setVisibility(View.GONE);
			}


			if(AppUtils.isNotEmpty(request.getProductInfo().getShortDescription()))
			{
				fragment.quickOverviewView.setText(Html.fromHtml(request.getProductInfo().getShortDescription()));
				fragment.quickOverviewView.setVisibility(View.VISIBLE);
				fragment.quickOverviewTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.aerrow_down, 0);
				fragment.quickOverviewTagView.setId(2);
			}
			else{
				fragment.quickOverviewTagView.setVisibility(View.GONE);
				fragment.quickOverviewView.setVisibility(View.GONE);
			}

			// Sale Start and End Date Display in information Page  
			if(AppUtils.isNotEmpty(request.getProductInfo().getSpecialFromDate())&&AppUtils.isNotEmpty(request.getProductInfo().getSpecialToDate()))
			{
				// With both dates the sale badge shows when isValidDateBoth accepts them; with one,
				// when that date alone is valid; with none it is hidden.
				Log.v("get validation sp 1", AppUtils.isValidDateBoth(request.getProductInfo().getSpecialFromDate(), request.getProductInfo().getSpecialToDate())+"");
				if(AppUtils.isValidDateBoth(request.getProductInfo().getSpecialFromDate(), request.getProductInfo().getSpecialToDate()))
					fragment.saleImage.setVisibility(View.VISIBLE);
				else
					fragment.saleImage.setVisibility(View.GONE);
			}else if(AppUtils.isNotEmpty(request.getProductInfo().getSpecialToDate()))
			{
				Log.v("get validation sp 2", AppUtils.isValidForToDateBoth(request.getProductInfo().getSpecialToDate())+"");
				if(AppUtils.isValidForToDateBoth(request.getProductInfo().getSpecialToDate()))
					fragment.saleImage.setVisibility(View.VISIBLE);
				else
					fragment.saleImage.setVisibility(View.GONE);

			}else if(AppUtils.isNotEmpty(request.getProductInfo().getSpecialFromDate()))
			{

				Log.v("get validation sp 3", AppUtils.isValidForFromDateBoth(request.getProductInfo().getSpecialFromDate())+"");
				if(AppUtils.isValidForFromDateBoth(request.getProductInfo().getSpecialFromDate()))
					fragment.saleImage.setVisibility(View.VISIBLE);
				else
					fragment.saleImage.setVisibility(View.GONE);
			}else
				fragment.saleImage.setVisibility(View.GONE);





			// New product start and end date display in information page
			if(AppUtils.isNotEmpty(request.getProductInfo().getNewsFromDate())&&AppUtils.isNotEmpty(request.getProductInfo().getNewsToDate()))
			{
				// Same rule as the sale badge, with the news dates.
				Log.v("get validation new 1", AppUtils.isValidDateBoth(request.getProductInfo().getNewsFromDate(), request.getProductInfo().getNewsToDate())+"");
				if(AppUtils.isValidDateBoth(request.getProductInfo().getNewsFromDate(), request.getProductInfo().getNewsToDate()))
					fragment.newImage.setVisibility(View.VISIBLE);
				else
					fragment.newImage.setVisibility(View.GONE);
			}else if(AppUtils.isNotEmpty(request.getProductInfo().getNewsToDate()))
			{
				Log.v("get validation new 2", AppUtils.isValidForToDateBoth(request.getProductInfo().getNewsToDate())+"");
				if(AppUtils.isValidForToDateBoth(request.getProductInfo().getNewsToDate()))
					fragment.newImage.setVisibility(View.VISIBLE);
				else
					fragment.newImage.setVisibility(View.GONE);

			}else if(AppUtils.isNotEmpty(request.getProductInfo().getNewsFromDate()))
			{

				Log.v("get validation new 3", AppUtils.isValidForFromDateBoth(request.getProductInfo().getNewsFromDate())+"");
				if(AppUtils.isValidForFromDateBoth(request.getProductInfo().getNewsFromDate()))
					fragment.newImage.setVisibility(View.VISIBLE);
				else
					fragment.newImage.setVisibility(View.GONE);
			}else
				fragment.newImage.setVisibility(View.GONE);


			// Selected options are reset on every load. options is assigned only when the list is
			// non-empty, so an empty list leaves the previous value in place.
			fragment.selectedOptions=new ArrayList<>();
			if(request.getProductInfo().getProductOptionList().size()>0)
			{
				fragment.addOptionViews(request.getProductInfo().getProductOptionList());
				fragment.options=request.getProductInfo().getProductOptionList();
			}
			int childCount=0;
			// Removes rows from an earlier load so that specifications are not duplicated.
			if(fragment.specificationLayout.getChildCount()>0)
				fragment.specificationLayout.removeAllViews();
			for (int i = 0; i < request.getProductInfo().getSpecificationArray().size(); i++) {
				// Skips values that are the literal text "null" (case-sensitive) or "No" (any
				// case). childCount counts only the rows actually added.
				if(!request.getProductInfo().getSpecificationArray().get(i).getValue().equals("null")&&!request.getProductInfo().getSpecificationArray().get(i).getValue().equalsIgnoreCase("No"))
				{
				// Each row is inflated without a parent and then added to specificationLayout.
				View view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.specification_ui, null);
				TextView label=(TextView)view.findViewById(R.id.specification_ui_label);
				TextView value=(TextView)view.findViewById(R.id.specification_ui_value);
				label.setText(Html.fromHtml(request.getProductInfo().getSpecificationArray().get(i).getLabel()));
				value.setText(Html.fromHtml(request.getProductInfo().getSpecificationArray().get(i).getValue()));
				fragment.specificationLayout.addView(view);
				childCount+=1;
				}
			}
			fragment.specificationLayout.setVisibility(View.VISIBLE);
			fragment.specificationTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.aerrow_down, 0);
			fragment.specificationTagView.setId(2);

			fragment.imageAdapter=new ProductImagePagerAdapter(activity);
			fragment.product=new ImagePathList();
			
			// Without an image list, the single image path is wrapped in a one-item list so the
			// pager always gets a list.
			if(request.getProductInfo().getImageList().size()>0)
			{
				fragment.product.setImagePath(request.getProductInfo().getImageList());
			}
			else
			{
				String imagePath=request.getProductInfo().getImagePath();
				ArrayList<String> images=new ArrayList<String>();
				images.add(imagePath);
				fragment.product.setImagePath(images);
			}
				// The adapter is set before the indicator is bound to the pager, and the pager
				// starts on the first image.
				fragment.imageAdapter.setValues(fragment.product);
				fragment.viewPager.setAdapter(fragment.imageAdapter);
				fragment.pageIndicator.setViewPager(fragment.viewPager);
				fragment.viewPager.setCurrentItem(0);
			fragment.imageAdapter.notifyDataSetChanged();

			fragment.productNameView.setFocusable(true);
			// When every specification was filtered out, the tag is hidden, while the layout stays
			// visible but empty.
			if(childCount==0)
				fragment.specificationTagView.setVisibility(View.GONE);

		}else{
			// Every result other than 1 shows the timeout message under the app name.
			AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),activity.getResources().getString( R.string.tag_timeOut), activity, false);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The arguments make the dialog indeterminate and cancelable, so the back key cancels it.
		progressDialog=ProgressDialog.show(activity, null,activity.getResources().getString( R.string.tag_pleaseWait), true, true);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Touching outside does not cancel the dialog, which leaves the back key as the only way
		// to cancel.
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog calls cancel(true) on this task, which leads to onCancelled.
		progressDialog.setOnCancelListener(new TaskCancelListener(this));
	}
}
