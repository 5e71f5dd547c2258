/*
 * Opens the product list for the tapped category. Its id is parsed to an int and handed to a new
 * CategoryToProductListFragment, which replaces the container and joins the back stack.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.lannelix.R;

class HomeOnlyCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragmentOnlyCategory fragment;

	HomeOnlyCategoryItemClickListener(HomeFragmentOnlyCategory fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Fragment fragment = new CategoryToProductListFragment();
		Bundle bundle = new Bundle();
		// Integer.parseInt throws NumberFormatException if the id is not a decimal integer.
		bundle.putInt("categoryId", Integer.parseInt(this.fragment.categories.get(position).getId()));
		fragment.setArguments(bundle);
		FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, fragment);
		transaction.addToBackStack("HomeHomeListCategary");
		transaction.commit();
	}

}
