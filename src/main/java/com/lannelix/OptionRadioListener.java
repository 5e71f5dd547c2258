/*
 * Turns a radio choice within one option group into a cart update, passing the group's tag string,
 * the chosen option's type id and its price to updateOptionTypeAndPrice.
 */
package com.lannelix;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ProductViewInCart cart;

	private final ArrayList optionGroups;
	private final int optionGroupIndex;

	OptionRadioListener(final ProductViewInCart cart,
			final ArrayList optionGroups, final int optionGroupIndex) {
		this.cart = cart;
		this.optionGroups = optionGroups;
		this.optionGroupIndex = optionGroupIndex;
	}

	public void onCheckedChanged(final RadioGroup radioGroup,
			final int checkedId) {
		// Every child is cast to RadioButton. The matching button's own id is then used as the
		// index into the option list, so button ids must equal 0-based option positions; for
		// example, id 2 selects the third option.
		for (int radioBtnCounter = 0; radioBtnCounter < radioGroup
				.getChildCount(); radioBtnCounter++) {
			RadioButton view = (RadioButton) radioGroup
					.getChildAt(radioBtnCounter);
			if (view.getId() == checkedId) {

				Log.d("price ",
						((OptionGroup) optionGroups
								.get(optionGroupIndex))
								.getOptionList().get(view.getId())
								.getPrice());
				// The group key comes from the RadioGroup's tag, not from the OptionGroup, so the
				// tag must be set before a choice is made.
				cart.updateOptionTypeAndPrice(
						radioGroup.getTag().toString(),
						((OptionGroup) optionGroups
								.get(optionGroupIndex)).getOptionList().get(
								view.getId()).getOptionTypeId(),
						((OptionGroup) optionGroups
								.get(optionGroupIndex)).getOptionList().get(
								view.getId()).getPrice());
				// Only one child can match checkedId, so the scan stops there.
				break;
			}

		}

	}
}
