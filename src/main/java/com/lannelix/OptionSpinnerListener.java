/*
 * Forwards a spinner choice in one option group to the cart, replacing that group's chosen option
 * type and price.
 */
package com.lannelix;

import android.view.View;
import android.widget.AdapterView;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ProductViewInCart cart;

	private final ArrayList optionGroups;
	private final int optionGroupIndex;

	OptionSpinnerListener(ProductViewInCart cart,
			ArrayList optionGroups, int optionGroupIndex) {
		this.cart = cart;
		this.optionGroups = optionGroups;
		this.optionGroupIndex = optionGroupIndex;
	}

	/**
	 * The spinner position is the index into the group's option list, so entries must be in the
	 * same order as that list; position 0 picks the first option.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int optionIndex,
			long id) {
		cart.updateOptionTypeAndPrice(
				((OptionGroup) optionGroups.get(optionGroupIndex))
						.getOptId(),
				((OptionGroup) optionGroups
						.get(optionGroupIndex)).getOptionList()
						.get(optionIndex).getOptionTypeId(),
				((OptionGroup) optionGroups
						.get(optionGroupIndex)).getOptionList()
						.get(optionIndex).getPrice());

	}

	/**
	 * Clearing the selection leaves the cart's stored choice unchanged.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
