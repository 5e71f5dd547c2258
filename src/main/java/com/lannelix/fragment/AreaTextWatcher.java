/*
 * Serves exactly one of two fragment types: the private constructor stores the other one as null,
 * and afterTextChanged picks its target by which one is set. After every edit it reads the option
 * id from the field's tag, then either pushes the full text with the group's price or removes the
 * option.
 */
package com.lannelix.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

/**
 * Keeps a free-text option of a product page in step with its field; the field's tag is the
 * option id. Text sets the option with the group's price; blank text removes it.
 */
class AreaTextWatcher implements TextWatcher {
	private final ProductInfoFullFragment infoFragment;
	private final ProductToViewFullFragment viewFragment;
	private final EditText editText;
	private final ArrayList<OptionGroup> optionGroups;
	/**
	 * Index into optionGroups. The price is read again at each edit, and an index out of range
	 * throws IndexOutOfBoundsException there.
	 */
	private final int groupIndex;

	AreaTextWatcher(ProductInfoFullFragment fragment, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex) {
		this(fragment, null, editText, optionGroups, groupIndex);
	}

	AreaTextWatcher(ProductToViewFullFragment fragment, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex) {
		this(null, fragment, editText, optionGroups, groupIndex);
	}

	private AreaTextWatcher(ProductInfoFullFragment infoFragment, ProductToViewFullFragment viewFragment, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex) {
		this.infoFragment = infoFragment;
		this.viewFragment = viewFragment;
		this.editText = editText;
		this.optionGroups = optionGroups;
		this.groupIndex = groupIndex;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The tag must be set before the first edit, because it is dereferenced on every change.
		String optionId = editText.getTag().toString();
		// Whitespace-only text counts as blank, so "  " removes the option, while " a " is passed
		// on untrimmed.
		if (s.toString().trim().length() > 0) {
			String price = optionGroups.get(groupIndex).getOptPrice();
			if (infoFragment != null) {
				infoFragment.updateOptionValue(optionId, s.toString(), price);
			} else {
				viewFragment.updateOptionValue(optionId, s.toString(), price);
			}
		} else if (infoFragment != null) {
			// The two fragment types name their remove methods differently; both receive an empty
			// string as the second argument.
			infoFragment.removeOptionById(optionId, "");
		} else {
			viewFragment.removeOption(optionId, "");
		}
	}
}
