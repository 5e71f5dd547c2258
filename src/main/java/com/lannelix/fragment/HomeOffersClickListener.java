/*
 * Each tap replaces the activity's container with a new OfferFragment in a back stack entry named
 * "HomeOffers". The fragment must be attached at click time, since getActivity is dereferenced.
 */
package com.lannelix.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lannelix.R;

/**
 * The home screen's offers banner: opens OfferFragment, with back returning home.
 */
class HomeOffersClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeOffersClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, new OfferFragment());
		transaction.addToBackStack("HomeOffers");
		transaction.commit();
	}
}
