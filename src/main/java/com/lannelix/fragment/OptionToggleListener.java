/*
 * Mirrors one toggle button's state into the product's selected-option JSON for a single option,
 * picked by a group index and an option index. Turning it on adds the group's option id, the
 * option's type id, an empty string and the price through ProductInfoFragment.addToOptionJson;
 * turning it off removes the entry by the same first three values.
 */
package com.lannelix.fragment;

import android.widget.CompoundButton;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class  OptionToggleListener  implements CompoundButton.OnCheckedChangeListener {

	final ProductInfoFragment fragment;
	private final ArrayList optionGroups;
	private final int groupIndex;
	private final int optionIndex;

	
	OptionToggleListener(ProductInfoFragment fragment, ArrayList optionGroups, int groupIndex, int optionIndex)
	{
		this.fragment = fragment;
		this.optionGroups = optionGroups;
		this.groupIndex = groupIndex;
		this.optionIndex = optionIndex;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
			ProductInfoFragment.addToOptionJson(((OptionGroup)optionGroups.get(groupIndex)).getOptId(), ((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(optionIndex).getOptionTypeId(), "", ((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(optionIndex).getPrice());
		else
			ProductInfoFragment.removeToOptionJson(((OptionGroup)optionGroups.get(groupIndex)).getOptId(), ((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(optionIndex).getOptionTypeId(), "");
	}

}
