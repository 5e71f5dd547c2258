/*
 * Lets the user search products and shows the results in a list or a grid. performSearch hides the
 * keyboard, checks that a key was typed and that the network is up, then starts
 * SearchProductLoadTask with this fragment and the key. onResume runs the same load whenever the
 * field already holds text, so results are fetched again on return. One ProductListAdapter serves
 * both views and is moved to whichever one the menu icon makes visible.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.R;
import com.lannelix.adapter.ProductListAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CatalogProduct;

import java.util.ArrayList;

public class SearchProductListFragment extends Fragment implements View.OnClickListener{
	View rootView;
	TextView emptyView;
	TextView countView;
	ListView listView;
	GridView gridView;
	ProductListAdapter adapter;
	ArrayList<CatalogProduct> productList;
	private EditText searchKey;
	private ImageView searchIcon;
	ImageView listMenuIcon;
    /**
     * True while the ListView is shown; onClick flips it and picks the matching adapter view type.
     */
    boolean isListView=true;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_search_list_fragment,
				container, false);
		listView = (ListView) rootView
				.findViewById(R.id.product_search_list_listView);
		
		gridView = (GridView) rootView
				.findViewById(R.id.product_search_list_gridView);
		searchKey = (EditText)rootView.findViewById(R.id.product_search_edt_searchKey);
		searchIcon = (ImageView)rootView.findViewById(R.id.product_search_iv_search);
		// Created before any results exist; the ListView is not given this adapter here, only when
		// the user toggles back to list mode.
		adapter = new ProductListAdapter(getActivity(),getFragmentManager().beginTransaction());
		listMenuIcon = (ImageView)rootView.findViewById(R.id.product_search_list_iv_listMenu);
		emptyView= (TextView) rootView
				.findViewById(R.id.product_search_list_tv_emapty);
		countView= (TextView) rootView
				.findViewById(R.id.product_search_tv_count);
		listMenuIcon.setOnClickListener(this);
		// Starts in list mode with the count and the layout-toggle icon hidden, matching
		// isListView=true.
		gridView.setVisibility(View.GONE);
		countView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listMenuIcon.setVisibility(View.GONE);
		productList = new  ArrayList<CatalogProduct>();
		searchKey.requestFocusFromTouch();
		searchKey.setOnEditorActionListener(new  SearchEditorActionListener(SearchProductListFragment.this)) ;
		searchIcon.setOnClickListener(new SearchClickListener(SearchProductListFragment.this));
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
	  if(v==listMenuIcon){
		 // toggles between list and grid presentation
		 if(isListView){
			 isListView=false;
			 listMenuIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.list_view));
			 gridView.setVisibility(View.VISIBLE);
			 listView.setVisibility(View.GONE);
			 // View type 2 goes with the grid and 1 with the list; the adapter is set on the newly
			 // visible view and then refreshed.
			 adapter.setViewType(2);
			 gridView.setAdapter(adapter);
			 adapter.notifyDataSetChanged();
		 }else{
			 isListView=true;
			 gridView.setVisibility(View.GONE);
			 listView.setVisibility(View.VISIBLE);
			 listMenuIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.grid_view));
			 adapter.setViewType(1);
			 listView.setAdapter(adapter);
			 adapter.notifyDataSetChanged();
		 }
    		
    	}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the keyboard when the fragment is destroyed so it does not stay up over the next
		// screen.
		AppUtils.hideSoftKeyboard(getActivity());
	}

	/**
	 * Hides the keyboard, then pops the fragment back stack if it has entries; otherwise it passes
	 * the back press to the activity.
	 */
	public void onBackPressed(){
		AppUtils.hideSoftKeyboard(getActivity());
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			getActivity().onBackPressed();
		}
	}
	
	
	final void performSearch(){
		AppUtils.hideSoftKeyboard(getActivity());
		// An empty key shows the tag_searchKeyAdd dialog and a missing network shows
		// tag_noInternet; only a non-empty key with a network starts a load.
		if(AppUtils.isNotEmpty(searchKey.getText().toString())){
			if(AppUtils.isNetworkAvailable(getActivity())){
				new  SearchProductLoadTask(SearchProductListFragment.this, getActivity(), searchKey.getText().toString()).execute();
			}else{
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), getActivity(), false);	
			}
		}else{
			AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_searchKeyAdd), getActivity(), false);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unlike performSearch, an empty key here shows no dialog, so the first display of the
		// fragment stays silent.
		if(AppUtils.isNotEmpty(searchKey.getText().toString())){
			if(AppUtils.isNetworkAvailable(getActivity())){
				new  SearchProductLoadTask(SearchProductListFragment.this, getActivity(), searchKey.getText().toString()).execute();
			}else{
				AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), getActivity(), false);	
			}
		}
		
	}
	
}
