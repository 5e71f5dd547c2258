/*
 * Shows offer products in a grid. Each onResume calls loadProducts, which resets page to 1 and
 * starts an OfferProductTask for that page when the network is available, and otherwise hides the
 * filter button and shows a no-internet dialog. The paging, loading, product and sortOrder fields
 * are package-private. The task, the scroll listener attached in onCreateView and the sort
 * listeners in the filter dialog all receive this fragment. The filter button opens a dialog that
 * offers price sorting only.
 */
package com.lannelix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.R;
import com.lannelix.adapter.OfferGridAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CatalogProduct;

import java.util.ArrayList;

public class OfferFragment extends Fragment implements View.OnClickListener {

	ImageView listMenuButton, filterButton;
	GridView gridView;
	OfferGridAdapter adapter;
	TextView emptyTextView;
	View rootView;
	ListView listView;
	private boolean loading = true;
	ArrayList<CatalogProduct> products;
	int page = 1;
	boolean hasMorePages = false;
	/**
	 * Starts as "asc"; showFilterDialog uses it to decide which price option carries the check
	 * mark.
	 */
	String sortOrder = "asc";

	private void attachScrollListener() {
		gridView.setOnScrollListener(new OfferScrollListener(this));

	}

	/**
	 * Dialog to select sorting order and optins
	 * 
	 * @param activity
	 */
	private void showFilterDialog(Activity activity) {

		final Dialog filterDialog = new Dialog(activity,
				R.style.TransparantBlackDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View filterView = inflater.inflate(R.layout.fillter_ui, null);
		filterDialog.setContentView(filterView);
		filterDialog.setCancelable(true);
		TextView priceHighToLowText = (TextView) filterView
				.findViewById(R.id.fillter_tv_priceHighToLow);
		TextView priceLowToHighText = (TextView) filterView
				.findViewById(R.id.fillter_tv_priceLowToHigh);
		TextView nameAtoZText = (TextView) filterView
				.findViewById(R.id.fillter_tv_nameAtoZ);
		TextView nameZtoAText = (TextView) filterView
				.findViewById(R.id.fillter_tv_nameZtoA);
		// Only "desc" (in any case) marks high-to-low. "asc" and any other value mark low-to-high
		// and clear the other option, so exactly one price option is marked.
		if (sortOrder.equalsIgnoreCase("desc")) {
			priceHighToLowText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.complet, 0);
			priceLowToHighText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					0);

		} else if (sortOrder.equalsIgnoreCase("asc")) {
			priceLowToHighText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.complet, 0);
			priceHighToLowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		} else {
			priceLowToHighText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.complet, 0);
			priceHighToLowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		}
		// Name sorting is hidden, leaving only the two price options.
		nameAtoZText.setVisibility(View.GONE);
		nameZtoAText.setVisibility(View.GONE);
		filterDialog.show();

		// The listeners are attached after show() and receive both this fragment and the dialog.
		priceHighToLowText.setOnClickListener(new OfferSortDescListener(this,
				filterDialog));
		priceLowToHighText.setOnClickListener(new OfferSortAscListener(this,
				filterDialog));

	}

	final void loadProducts() {

		if (AppUtils.isNetworkAvailable(getActivity())) {

			// page goes back to 1 on every load, so each resume starts again from the first page.
			page = 1;
			new OfferProductTask(this, getActivity(),
					String.valueOf(page)).execute();

		} else {
						filterButton.setVisibility(View.GONE);
			AppUtils.displayDialog(
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.tag_noInternet), getActivity(),
					false);
		}
	}

	public void onBackPressed() {
		if(getFragmentManager().getBackStackEntryCount()>0){
			getFragmentManager().popBackStack();

		} else {
			getActivity().onBackPressed();
		}
	}
	@Override
	public void onClick(View view) {

		if (filterButton == view) {
			showFilterDialog(getActivity());

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_list_fragment, container,
				false);

		listView = (ListView) rootView.findViewById(R.id.product_list_listView);
		gridView = (GridView) rootView.findViewById(R.id.product_list_gridView);
		// The adapter is built with a transaction begun now from the fragment manager; this method
		// does not attach it to gridView.
		adapter = new OfferGridAdapter(getActivity(), getFragmentManager().beginTransaction());
		listMenuButton = (ImageView) rootView
				.findViewById(R.id.product_list_iv_listMenu);
		filterButton = (ImageView) rootView
				.findViewById(R.id.product_list_iv_filter);
		emptyTextView = (TextView) rootView
				.findViewById(R.id.product_list_tv_emapty);
		// Only grid mode is used: the list view, list-menu button and filter button all start
		// hidden.
		gridView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		filterButton.setVisibility(View.GONE);
		filterButton.setOnClickListener(this);
		listMenuButton.setVisibility(View.GONE);

		products = new ArrayList<CatalogProduct>();
		// Must run after gridView is found, because the listener is set on it.
		attachScrollListener();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.hideSoftKeyboard(getActivity());
	}

	@Override
	public void onResume() {
		// The load starts before super.onResume() on every resume, including the first.
		loadProducts();
		super.onResume();
	}

}
