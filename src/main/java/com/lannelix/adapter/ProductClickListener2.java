package com.lannelix.adapter;

import android.os.Bundle;
import android.view.View;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.fragment.ProductToViewFullFragment;

class ProductClickListener2 implements View.OnClickListener {

	final ProductListAdapter adapter;

	ProductClickListener2(final ProductListAdapter outer) {
		super();
		this.adapter = outer;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideSoftKeyboard(this.adapter.activity);
		ProductToViewFullFragment fmpar = new ProductToViewFullFragment();
		Bundle args = new Bundle();
		// The tag is the row position set in getView, mapped back to that product's id.
		args.putString("productId", this.adapter.products.get(Integer.valueOf(v.getTag().toString())).getId());
		args.putString("setmenu", ProductToViewFullFragment.menuFull);
		fmpar.setArguments(args);
		// This is the single transaction handed to the adapter. A FragmentTransaction accepts one
		// commit; committing it again throws IllegalStateException.
		this.adapter.transaction.replace(R.id.container, fmpar);
		this.adapter.transaction.addToBackStack("HomeListProduct");
		this.adapter.transaction.commit();
	}
}
