/*
 * Builds the category-only home screen: it binds the list, offers image, grid, banner pager and
 * indicator, creates the adapters and an empty category list, and starts HomeOnlyCategoryTask when
 * online. Helper objects are given the fragment itself, and most fields are package-private so
 * classes in this package can reach them. The slider handler and runnable are fields so that
 * onDestroy can remove pending posts.
 */
package com.lannelix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannelix.R;
import com.lannelix.adapter.HomeListAdapter;
import com.lannelix.adapter.ProductListAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.CirclePageIndicator;
import com.lannelix.comman.CustomeGridView;
import com.lannelix.comman.CustomeListView;
import com.lannelix.model.CategoryItem;

import java.util.ArrayList;

/**
 * Home screen variant that loads only the category list, alongside a grid and an auto-scrolling
 * banner pager.
 */
public class HomeFragmentOnlyCategory extends Fragment {
    View rootView;
    CustomeListView categoryListView;
    ArrayList<CategoryItem> categories, subCategories;
    HomeListAdapter categoryAdapter;
    private ImageView offersImage;
    private CustomeGridView categoryGrid;
    private ProductListAdapter gridAdapter;
    ViewPager bannerPager;
    private CirclePageIndicator pageIndicator;
    ProgressDialog progressDialog = null;
    boolean loading = false;
    /**
     * Bound to the looper of the thread that constructs the fragment. Pending posts are removed in
     * onDestroy.
     */
    Handler sliderHandler = new Handler();
    /**
     * Created once with the fragment. removeCallbacks matches by identity, so onDestroy only
     * removes posts of this same instance.
     */
    Runnable sliderRunnable = new HomeOnlyCategoryAutoScrollRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container receives the returned view.
        rootView = inflater.inflate(R.layout.home_fragment_only_categary, container, false);
        categoryListView = (CustomeListView) rootView.findViewById(R.id.home_fragment_listView);
        offersImage = (ImageView) rootView.findViewById(R.id.home_fragment_iv_offers);
        categoryGrid = (CustomeGridView) rootView.findViewById(R.id.home_fragment_gridView);
        bannerPager = (ViewPager) rootView.findViewById(R.id.home_fragment_viewpager);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.home_fragment_indicator);
        categoryAdapter = new HomeListAdapter(getActivity());
        // The adapter is given a transaction already begun on the fragment manager this fragment
        // belongs to.
        gridAdapter = new ProductListAdapter(getActivity(), getFragmentManager().beginTransaction());
        // A fresh empty list each time the view is created, so categories from a previous view are
        // dropped.
        categories = new ArrayList<CategoryItem>();
        // The category data is requested only when online. Otherwise a non-finishing dialog is
        // shown.
        if (AppUtils.isNetworkAvailable(getActivity())) new HomeOnlyCategoryTask(this, getActivity()).execute();
        else AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), getActivity(), false);
        // Listeners are attached whether or not the load started, so they act on whatever the
        // adapter holds at tap time.
        categoryListView.setOnItemClickListener(new HomeOnlyCategoryItemClickListener(this));
        offersImage.setOnClickListener(new OnlyCategoryOffersClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending slider posts so the runnable cannot run against a destroyed fragment.
        if (sliderHandler != null) sliderHandler.removeCallbacks(sliderRunnable);
    }
}
