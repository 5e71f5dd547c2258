/*
 * Builds the home screen from a list, an offers image, a category grid and a banner pager with a
 * circle indicator, giving each its own adapter and keeping two item lists in fields. When the
 * network is available, HomeSliderTask is started with this fragment; otherwise a notice dialog is
 * shown that leaves the activity open. Item clicks on the list and clicks on the offers image go
 * to listeners that hold this fragment, and onDestroy removes any pending runs of sliderRunnable
 * from sliderHandler.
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
import com.lannelix.adapter.HomeImageListAdapter;
import com.lannelix.adapter.HomeImagePagerAdapter;
import com.lannelix.adapter.ProductListAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.CirclePageIndicator;
import com.lannelix.comman.CustomeGridView;
import com.lannelix.comman.CustomeListView;
import com.lannelix.model.CategoryItem;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    View rootView;
    CustomeListView homeListView;
    ArrayList<CategoryItem> sliderItems;
    HomeImageListAdapter listAdapter;
    private ImageView offersImage;
    CustomeGridView categoryGrid;
    ProductListAdapter gridAdapter;
    ViewPager bannerPager;
    CirclePageIndicator pageIndicator;
    HomeImagePagerAdapter bannerAdapter;
    ArrayList<CategoryItem> listItems;
    ProgressDialog progressDialog = null;
    boolean loading = false;
    /**
     * The Handler is bound to the looper of the thread that constructs this fragment.
     */
    Handler sliderHandler = new Handler();
    /**
     * Created at construction with this fragment. It is the instance onDestroy removes, so the
     * same object must be used wherever it is posted.
     */
    Runnable sliderRunnable = new HomeAutoScrollRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        homeListView = (CustomeListView) rootView.findViewById(R.id.home_fragment_listView);
        offersImage = (ImageView) rootView.findViewById(R.id.home_fragment_iv_offers);
        categoryGrid = (CustomeGridView) rootView.findViewById(R.id.home_fragment_gridView);
        bannerPager = (ViewPager) rootView.findViewById(R.id.home_fragment_viewpager);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.home_fragment_indicator);
        listAdapter = new HomeImageListAdapter(getActivity());
        // Each adapter gets its own FragmentTransaction from beginTransaction().
        gridAdapter = new ProductListAdapter(getActivity(), getFragmentManager().beginTransaction());
        bannerAdapter = new HomeImagePagerAdapter(getActivity(), getFragmentManager().beginTransaction());
        listItems = new ArrayList<CategoryItem>();
        sliderItems = new ArrayList<CategoryItem>();
        // With no network the task never starts, and listItems and sliderItems stay empty.
        if (AppUtils.isNetworkAvailable(getActivity())) new HomeSliderTask(this, getActivity()).execute();
        else AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), getActivity(), false);
        homeListView.setOnItemClickListener(new HomeItemClickListener(this));
        offersImage.setOnClickListener(new HomeOffersClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending posts of sliderRunnable so it does not run after the fragment is
        // destroyed.
        if (sliderHandler != null) sliderHandler.removeCallbacks(sliderRunnable);
    }
}
