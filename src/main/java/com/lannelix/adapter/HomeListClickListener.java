/*
 * Handles a tap on a home pager page by opening a matching screen in the activity's container. The
 * tapped view's id is the page position, which indexes the adapter's image list, and the entry's
 * category text picks the screen: "product" opens a full product view with the entry id,
 * "category" opens a category product list with the id parsed as an integer. Other values open
 * nothing.
 */
package com.lannelix.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lannelix.R;
import com.lannelix.fragment.CategoryToProductListFragment;
import com.lannelix.fragment.ProductToViewFullFragment;

class HomeListClickListener implements View.OnClickListener {

	final HomeImagePagerAdapter adapter;

	HomeListClickListener(HomeImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.transaction = ((FragmentActivity) adapter.activity).getSupportFragmentManager().beginTransaction();
		if (adapter.images.get(v.getId()).getCategory().equalsIgnoreCase("product")) {
			ProductToViewFullFragment nextFragment = new ProductToViewFullFragment();
			Bundle bundle = new Bundle();
			bundle.putString("productId", adapter.images.get(v.getId()).getId());
			bundle.putString("setmenu", ProductToViewFullFragment.menuFull);
			nextFragment.setArguments(bundle);

			adapter.transaction.replace(R.id.container, nextFragment);
			// Putting the replacement on the back stack lets Back return to the home pager.
			adapter.transaction.addToBackStack("HomeListProduct");
			adapter.transaction.commit();
		} else if (adapter.images.get(v.getId()).getCategory()
				.equalsIgnoreCase("category")) {
			CategoryToProductListFragment nextFragment = new CategoryToProductListFragment();
			Bundle bundle = new Bundle();
			// Integer.valueOf throws NumberFormatException if the entry id is not a decimal
			// integer.
			bundle.putInt("categoryId", Integer.valueOf(adapter.images.get(v.getId())
					.getId()));
			nextFragment.setArguments(bundle);

			adapter.transaction.replace(R.id.container, nextFragment);
			adapter.transaction.addToBackStack("HomeHomeListCategary");
			adapter.transaction.commit();
		}
	}
}
