/*
 * Keeps one checkbox option in step with the product's selected-option JSON. Checking calls the
 * static ProductInfoFragment.addToOptionJson with the group's option id, the option's type id, an
 * empty string and the price; unchecking calls removeToOptionJson with the first three of those
 * values.
 */
package com.lannelix.fragment;

import android.widget.CompoundButton;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionCheckboxListener implements CompoundButton.OnCheckedChangeListener {

	final ProductInfoFragment fragment;
	/**
	 * Raw list cast to OptionGroup on every event, so both indices are resolved against its
	 * contents at that moment, not when the listener is built.
	 */
	private final ArrayList optionGroups;
	private final int groupIndex;
	private final int optionIndex;

	
	OptionCheckboxListener(final ProductInfoFragment fragment, ArrayList optionGroups, int groupIndex, int optionIndex)
	{
		this.fragment = fragment;
		this.optionGroups = optionGroups;
		this.groupIndex = groupIndex;
		this.optionIndex = optionIndex;
	}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
						ProductInfoFragment.addToOptionJson(((OptionGroup)optionGroups.get(groupIndex)).getOptId(),
						   ((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(optionIndex).getOptionTypeId(), "",((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(optionIndex).getPrice()); 
						return;
				}else{
						ProductInfoFragment.removeToOptionJson(((OptionGroup)optionGroups.get(groupIndex)).getOptId(),
						((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(optionIndex).getOptionTypeId(), "");
						return;
				}
		}

}
