/*
 * Check box listener for one multi-select option value on the full product info screen. Checking
 * records the value through ProductInfoFullFragment's static addToOptionJson, and unchecking drops
 * it through removeToOptionJson. The option group and the value are looked up by index in the
 * shared list on every change, so the list must still hold them at those positions when the box is
 * toggled.
 */
package com.lannelix.fragment;

import android.widget.CompoundButton;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

/**
 * Each check box maps to one value of one option group by the two indexes fixed at construction.
 */
class InfoFullOptionCheckBoxListener implements CompoundButton.OnCheckedChangeListener
{
	final ProductInfoFullFragment fragment;
	/**
	 * Raw list whose elements are cast to OptionGroup on each use.
	 */
	private final ArrayList optionList;
	private final int optionIndex;
	private final int valueIndex;

	InfoFullOptionCheckBoxListener(ProductInfoFullFragment fragment, ArrayList list,int optionIndex,int valueIndex) {
		this.fragment=fragment;	
		optionList=list;
		this.optionIndex=optionIndex;
		this.valueIndex=valueIndex;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking adds the value and unchecking removes it with identical arguments, so a removal
		// matches the earlier addition.
		if(isChecked) {
			// These helpers are static, so the held fragment is not what they act on.
			ProductInfoFullFragment.addToOptionJson(((OptionGroup)optionList.get(optionIndex)).getOptId(), ((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getOptionTypeId(),"",((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getPrice());
		} else {
			ProductInfoFullFragment.removeToOptionJson(((OptionGroup)optionList.get(optionIndex)).getOptId(), ((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getOptionTypeId(),"",((OptionGroup)optionList.get(optionIndex)).getOptionList().get(valueIndex).getPrice());
		}
	}
}
