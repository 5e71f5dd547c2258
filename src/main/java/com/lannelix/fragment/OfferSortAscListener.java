/*
 * Sets the offer sort order to "asc", reloads products through the fragment and then closes the
 * sort dialog.
 */
package com.lannelix.fragment;

import android.app.Dialog;
import android.view.View;

class OfferSortAscListener implements android.view.View.OnClickListener {
	final OfferFragment fragment;
	private final Dialog dialog;

	OfferSortAscListener(OfferFragment offerFragment, Dialog dialog) {
		this.fragment = offerFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		fragment.sortOrder = "asc";
		fragment.loadProducts();
		dialog.dismiss();
	}

}
