/*
 * Shows a swipeable pager of catalog products opened at a chosen one. The product list arrives as
 * JSON in the arguments and is parsed with Gson, then handed to ProductPagerAdapter. The pager is
 * moved to the start index before a ProductPageChangeListener holding this fragment is attached.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.adapter.ProductPagerAdapter;
import com.lannelix.model.CatalogProduct;
import com.lannelix.model.ProductList;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ProductViewFragment extends Fragment {
	
 private ViewPager viewPager;
 private View rootView;
 private KetanApplication application;
 public ArrayList<CatalogProduct> productList;
 private String position;
 ProductPagerAdapter pagerAdapter;
	

	@Override 
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Read under the key "postion"; it must parse as an integer below, or Integer.parseInt
		// throws NumberFormatException.
		position = getArguments().getString("postion");
		application=(KetanApplication)getActivity().getApplicationContext();
		rootView = inflater.inflate(R.layout.product_view_fragment,
				container, false);
		
		 viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		 productList = new Gson().fromJson(getArguments().getString("productListStr"), ProductList.class).getListModel();
		 
		 pagerAdapter = new ProductPagerAdapter(getActivity(),getFragmentManager().beginTransaction());
		 pagerAdapter.setData(productList);
		 viewPager.setAdapter(pagerAdapter);
		 // The item is set before the page listener is attached, so this first jump is not
		 // reported to that listener.
		 viewPager.setCurrentItem(Integer.parseInt(position));
		 viewPager.setOnPageChangeListener(new ProductPageChangeListener(ProductViewFragment.this));
		 return rootView;
	}	
}
