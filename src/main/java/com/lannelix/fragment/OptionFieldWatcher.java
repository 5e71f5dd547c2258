/*
 * Single-line text option watcher that adds nothing to OptionAreaWatcher, so both kinds of text
 * field keep and drop their option by the same rules.
 */
package com.lannelix.fragment;

import android.widget.EditText;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

/**
 * The single-line ("field") twin of OptionAreaWatcher.
 */
class OptionFieldWatcher extends OptionAreaWatcher {

	OptionFieldWatcher(ProductInfoFragment fragment, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex) {
		super(fragment, editText, optionGroups, groupIndex);
	}
}
