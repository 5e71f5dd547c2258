/*
 * Sets the offer sort order to "desc", which OfferProductTask later passes to
 * SpecialProductService, then reloads products and closes the sort dialog.
 */
package com.lannelix.fragment;

import android.app.Dialog;
import android.view.View;

class OfferSortDescListener implements android.view.View.OnClickListener {
	final OfferFragment fragment;
	private final Dialog dialog;

	OfferSortDescListener(OfferFragment offerFragment, Dialog dialog) {
		this.fragment = offerFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		fragment.sortOrder = "desc";
		fragment.loadProducts();
		dialog.dismiss();
	}

}
