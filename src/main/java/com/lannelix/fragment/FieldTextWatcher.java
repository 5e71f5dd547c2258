/*
 * Adds no behaviour of its own: both constructors forward to AreaTextWatcher, so blank text
 * removes the option and any other text sets it with the group price.
 */
package com.lannelix.fragment;

import android.widget.EditText;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

/**
 * The single-line ("field") twin of AreaTextWatcher.
 */
class FieldTextWatcher extends AreaTextWatcher {

	FieldTextWatcher(ProductInfoFullFragment fragment, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex) {
		super(fragment, editText, optionGroups, groupIndex);
	}

	FieldTextWatcher(ProductToViewFullFragment fragment, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex) {
		super(fragment, editText, optionGroups, groupIndex);
	}
}
