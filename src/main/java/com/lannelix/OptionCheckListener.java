/*
 * Handles a checkbox for one option inside one option group. Checking it adds the option's group
 * id, type id and price through the static ProductViewInCart.addToOptionJson. Unchecking removes
 * the same group and type through the stored cart instance, so adding does not depend on which
 * cart created the listener but removal does.
 */
package com.lannelix;

import android.widget.CompoundButton;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ProductViewInCart cart;

	/**
	 * The list is raw and its elements are cast to OptionGroup; both indices must still be in
	 * range when the box changes.
	 */
	private final ArrayList optionGroups;
	private final int optionGroupIndex;
	private final int optionIndex;

	OptionCheckListener(final ProductViewInCart cart,
			final ArrayList optionGroups, final int optionGroupIndex,
			final int optionIndex) {
		this.cart = cart;
		this.optionGroups = optionGroups;
		this.optionGroupIndex = optionGroupIndex;
		this.optionIndex = optionIndex;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ProductViewInCart.addToOptionJson(
					((OptionGroup) optionGroups.get(optionGroupIndex))
							.getOptId(),
					((OptionGroup) optionGroups
							.get(optionGroupIndex)).getOptionList().get(
							optionIndex).getOptionTypeId(),
					"",
					((OptionGroup) optionGroups
							.get(optionGroupIndex)).getOptionList().get(
							optionIndex).getPrice());

		} else {
			cart.removeToOptionJson(
					((OptionGroup) optionGroups.get(optionGroupIndex))
							.getOptId(),
					((OptionGroup) optionGroups
							.get(optionGroupIndex)).getOptionList().get(
							optionIndex).getOptionTypeId(),
					"");

		}
	}
}
