/*
 * Opens a detail screen for the tapped home list item, chosen by its category text compared
 * case-insensitively: "product" opens ProductToViewFullFragment with the id as a string, and
 * "category" opens CategoryToProductListFragment with the id parsed to an int. Any other category
 * does nothing. Each path replaces the container and adds a back-stack entry, so back returns
 * home.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.lannelix.R;

class HomeItemClickListener implements AdapterView.OnItemClickListener{
	final HomeFragment fragment;
	
	
	
	HomeItemClickListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(fragment.listItems.get(position).getCategory().equalsIgnoreCase("product")){
			// The local fragment shadows the field, so the HomeFragment is reached as
			// this.fragment.
			Fragment fragment=new ProductToViewFullFragment();
			Bundle bundle=new Bundle();
			bundle.putString("productId", this.fragment.listItems.get(position).getId());
			bundle.putString("setmenu", ProductToViewFullFragment.menuFull);
			fragment.setArguments(bundle);
			FragmentTransaction transaction=this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, fragment);
			transaction.addToBackStack("HomeListProduct");
			transaction.commit();
			
		}else if(fragment.listItems.get(position).getCategory().equalsIgnoreCase("category")){
			Fragment fragment=new CategoryToProductListFragment();
			Bundle bundle=new Bundle();
			// Integer.parseInt throws NumberFormatException if the id is not a decimal integer.
			bundle.putInt("categoryId", Integer.parseInt(this.fragment.listItems.get(position).getId()));
			fragment.setArguments(bundle);
			FragmentTransaction transaction=this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, fragment);
			transaction.addToBackStack("HomeHomeListCategary");
			transaction.commit();	
		}
		
	}
	
	
	
}
