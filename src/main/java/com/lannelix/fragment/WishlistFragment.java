/*
 * Shows the wishlist in a list or a grid. On view creation it starts WishlistLoadTask with this
 * fragment when the network is up, and otherwise shows the no-internet dialog. WishlistAdapter
 * receives the empty-state text, both views and the layout icon. onClick moves the adapter between
 * the grid and the list when the icon is tapped.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.adapter.WishlistAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CatalogProduct;

import java.util.ArrayList;

public class WishlistFragment extends Fragment implements View.OnClickListener{
	View rootView;
	TextView emptyView;
	ListView listView;
	GridView gridView;
	ImageView listMenuIcon;
	WishlistAdapter adapter;
	private KetanApplication application;
	ArrayList<CatalogProduct> wishlist;
    /**
     * True while the ListView is visible; the first tap on the icon switches to the grid.
     */
    boolean isListView=true;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.wisha_list_fragment, container,
				false);
		application = (KetanApplication)getActivity().getApplicationContext();
		listView = (ListView) rootView
				.findViewById(R.id.wisha_list_listView);
		gridView = (GridView) rootView
				.findViewById(R.id.wisha_list_gridView);
		listMenuIcon = (ImageView)rootView.findViewById(R.id.wisha_list_iv_listMenu);
		emptyView= (TextView) rootView
				.findViewById(R.id.wisha_list_tv_emapty);
		adapter = new WishlistAdapter(getActivity(),
				getFragmentManager().beginTransaction(),emptyView,gridView,listView,listMenuIcon);
		// Starts in list mode with the layout icon hidden; the ListView gets no adapter here, only
		// when the user toggles back to list mode.
		listMenuIcon.setOnClickListener(this);
		listMenuIcon.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		wishlist = new  ArrayList<CatalogProduct>();
		// The load runs on every view creation, so coming back to this fragment from the back
		// stack fetches the wishlist again.
		if(AppUtils.isNetworkAvailable(getActivity())){
			new WishlistLoadTask(WishlistFragment.this, getActivity()).execute();
		}else{
			AppUtils.displayDialog(getResources().getString(R.string.app_name), 
					getResources().getString(R.string.tag_noInternet), getActivity(), false);
		}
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
				// View type 2 goes with the grid and 1 with the list; the adapter is set on the
				// newly visible view and then refreshed.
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

}
