/*
 * Shows the products of one category, taken from the categoryId argument, starting in grid view
 * and toggling to a list that uses the same ProductListAdapter. Loading starts in onCreateView
 * through CategoryProductTask, which receives this fragment, the activity, the category id and the
 * page number as text; without a network a notice dialog is shown instead. The fields are
 * package-private, and the fragment is handed to its scroll listeners, the task and the sort
 * listeners, all in this package, so the page, the loading flag and sortOrder are shared with
 * them. The filter button opens a sort dialog that marks the current sortOrder.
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
import com.lannelix.adapter.ProductListAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CatalogProduct;

import java.util.ArrayList;

public class CategoryToProductListFragment extends Fragment implements View.OnClickListener {
    View rootView;
    GridView gridView;
    ListView listView;
    int categoryId;
    ProductListAdapter adapter;
    ArrayList<CatalogProduct> products;
    TextView emptyText;
    ImageView listMenuButton, filterButton;
    /**
     * false means the grid is on screen; onClick flips it and swaps which view is visible.
     */
    boolean gridMode = false;
    /**
     * Current page; loadProducts resets it to 1.
     */
    int pageNumber = 1;
    boolean loading = false;
    /**
     * Sort key shown as selected in the filter dialog; it starts as name ascending.
     */
    String sortOrder = "nameasc";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.product_list_fragment, container, false);
        // The fragment must be created with arguments, or getArguments() is null and this throws;
        // a missing key reads as 0.
        categoryId = getArguments().getInt("categoryId");
        listView = (ListView) rootView.findViewById(R.id.product_list_listView);
        gridView = (GridView) rootView.findViewById(R.id.product_list_gridView);
        adapter = new ProductListAdapter(getActivity(), getFragmentManager().beginTransaction());
        listMenuButton = (ImageView) rootView.findViewById(R.id.product_list_iv_listMenu);
        filterButton = (ImageView) rootView.findViewById(R.id.product_list_iv_filter);
        emptyText = (TextView) rootView.findViewById(R.id.product_list_tv_emapty);
        listMenuButton.setOnClickListener(this);
        listMenuButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.list_view));
        filterButton.setOnClickListener(this);
        // The grid is visible first, which matches gridMode false and the list_view icon that
        // offers switching to the list.
        gridView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        products = new ArrayList<CatalogProduct>();
        // Listeners go on both views before the first load, so whichever view is shown can react
        // to scrolling.
        setScrollListeners();
        loadProducts();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.hideSoftKeyboard(this.getActivity());
    }

    /**
     * Each view gets its own listener, and both hold this fragment.
     */
    private void setScrollListeners() {
        gridView.setOnScrollListener(new CategoryGridScrollListener(this));
        listView.setOnScrollListener(new CategoryListScrollListener(this));
    }

    private void showFilterDialog(Activity activity) {
        Dialog filterDialog = new Dialog(activity, R.style.TransparantBlackDialog);
        LayoutInflater li = LayoutInflater.from(activity);
        View dialogView = li.inflate(R.layout.fillter_ui, null);

        filterDialog.setContentView(dialogView);
        filterDialog.setCancelable(true);

        TextView priceHighToLow, priceLowToHigh, nameAtoZ, nameZtoA;

        priceHighToLow = (TextView) dialogView.findViewById(R.id.fillter_tv_priceHighToLow);
        priceLowToHigh = (TextView) dialogView.findViewById(R.id.fillter_tv_priceLowToHigh);
        nameAtoZ = (TextView) dialogView.findViewById(R.id.fillter_tv_nameAtoZ);
        nameZtoA = (TextView) dialogView.findViewById(R.id.fillter_tv_nameZtoA);

        // Matching ignores case. The chosen option gets the complet drawable on its right and the
        // other three are cleared; an unrecognised sortOrder marks name A to Z, the same as the
        // default.
        if (sortOrder.equalsIgnoreCase("nameasc")) {
            nameAtoZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.complet, 0);
            nameZtoA.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceHighToLow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceLowToHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (sortOrder.equalsIgnoreCase("namedesc")) {
            nameZtoA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.complet, 0);
            nameAtoZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceHighToLow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceLowToHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (sortOrder.equalsIgnoreCase("pricedesc")) {
            priceHighToLow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.complet, 0);
            nameAtoZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameZtoA.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceLowToHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (sortOrder.equalsIgnoreCase("priceasc")) {
            priceLowToHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.complet, 0);
            priceHighToLow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameAtoZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameZtoA.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            nameAtoZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.complet, 0);
            nameZtoA.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceHighToLow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceLowToHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        filterDialog.show();

        // Each sort option's listener gets this fragment and the dialog.
        nameAtoZ.setOnClickListener(new SortNameAscListener(this, filterDialog));
        nameZtoA.setOnClickListener(new SortNameDescListener(this, filterDialog));
        priceHighToLow.setOnClickListener(new SortPriceDescListener(this, filterDialog));
        priceLowToHigh.setOnClickListener(new SortPriceAscListener(this, filterDialog));
    }

    /**
     * Always restarts from page 1, so calling it again reloads the first page rather than the next
     * one; the page is passed to the task as a string.
     */
    final void loadProducts() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            pageNumber = 1;
            new CategoryProductTask(this, getActivity(), categoryId, String.valueOf(pageNumber)).execute();
        } else {
            // isFinish is false, so dismissing the notice leaves the activity open.
            AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), getActivity(), false);
        }
    }

    /**
     * Not a Fragment callback, so it runs only when something calls it. It pops this fragment
     * manager's back stack when it has entries, and otherwise passes the press to the activity.
     */
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by reference, since this fragment listens to both.
        if (v == listMenuButton) {
            if (gridMode) {
                gridMode = false;
                listMenuButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.list_view));
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                adapter.setViewType(2);
                // The adapter is attached only when the grid shows no child views;
                // notifyDataSetChanged then redraws with the new view type.
                if (gridView.getChildCount() == 0) gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                gridMode = true;
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listMenuButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.grid_view));
                adapter.setViewType(1);
                // Same as the grid branch, applied to the list.
                if (listView.getChildCount() == 0) listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (v == filterButton) showFilterDialog(getActivity());
    }
}
