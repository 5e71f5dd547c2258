/*
 * Toggle switch listener for one value of one option group on the full product info screen.
 * Switching on records the value through the static addToOptionJson, and switching off drops it
 * through removeToOptionJson. Both calls are keyed by the group's option id, the value's option
 * type id and its price.
 */
package com.lannelix.fragment;

import android.widget.CompoundButton;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

/**
 * Same add and remove rule as the check box listener: both paths pass identical arguments.
 */
class InfoFullOptionToggleListener  implements CompoundButton.OnCheckedChangeListener
{
	final ProductInfoFullFragment fragment;
	private final ArrayList optionList;
	private final int optionIndex;
	/**
	 * Index into the group's value list, fixed when the listener is built.
	 */
	private final int valueIndex;

	InfoFullOptionToggleListener(ProductInfoFullFragment fragment, ArrayList list,int optionIndex,int valueIndex) {
		this.fragment=fragment;	
		optionList=list;
		this.optionIndex=optionIndex;
		this.valueIndex=valueIndex;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Empty third argument, as in the check box listener.
		if(isChecked) {
			ProductInfoFullFragment.addToOptionJson(((OptionGroup)optionList.get(optionIndex)).getOptId(), ((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getOptionTypeId(),"",((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getPrice());
		} else {
			ProductInfoFullFragment.removeToOptionJson(((OptionGroup)optionList.get(optionIndex)).getOptId(), ((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getOptionTypeId(),"",((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getPrice());
		}
	}
}
