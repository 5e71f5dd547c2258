/*
 * Click listener that replaces whatever the activity's container holds with a new OfferFragment in
 * one transaction.
 */
package com.lannelix.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lannelix.R;

/**
 * The categories screen's offers banner: opens OfferFragment, with back returning to it.
 */
class OnlyCategoryOffersClickListener implements View.OnClickListener {
	final HomeFragmentOnlyCategory fragment;

	OnlyCategoryOffersClickListener(HomeFragmentOnlyCategory fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, new OfferFragment());
		// The back-stack entry lets back undo this replace and show the categories screen again.
		transaction.addToBackStack("CategoryOffers");
		transaction.commit();
	}
}
