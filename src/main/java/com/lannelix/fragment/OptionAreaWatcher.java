/*
 * Text watcher for a multi-line text option on ProductInfoFragment. Only afterTextChanged acts. It
 * runs after every edit, so each keystroke passes the whole current text again.
 */
package com.lannelix.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

/**
 * Keeps a free-text option of ProductInfoFragment in step with its field; the field's tag is the
 * option id. Text sets the option with the group's price; blank text removes it.
 */
class OptionAreaWatcher implements TextWatcher {
	final ProductInfoFragment fragment;
	private final EditText editText;
	private final ArrayList<OptionGroup> optionGroups;
	private final int groupIndex;

	OptionAreaWatcher(ProductInfoFragment fragment, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex) {
		this.fragment = fragment;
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
		// Whitespace-only text counts as blank, so for example "  " removes the option instead of
		// storing spaces.
		if (s.toString().trim().length() > 0) {
			// The price comes from the option group at groupIndex, not from the typed text.
			fragment.updateOptionValue(editText.getTag().toString(), s.toString(), optionGroups.get(groupIndex).getOptPrice());
		} else {
			fragment.removeOptionById(editText.getTag().toString());
		}
	}
}
