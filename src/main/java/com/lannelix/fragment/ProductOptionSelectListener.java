/*
 * Forwards a dropdown choice in one option group to the fragment's updateOptionType, sending the
 * group's option id and the chosen option's type id and price.
 */
package com.lannelix.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class  ProductOptionSelectListener implements AdapterView.OnItemSelectedListener{
	
	

	final ProductInfoFragment fragment;
	private final ArrayList optionGroups;
	private final int groupIndex;

	
	ProductOptionSelectListener( ProductInfoFragment fragment, ArrayList optionGroups, int groupIndex){
		this.fragment = fragment;
		this.optionGroups = optionGroups;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
		// The selected position i indexes the group's option list directly, so the adapter rows
		// must be in the same order as that list.
		fragment.updateOptionType(((OptionGroup)optionGroups.get(groupIndex)).getOptId(),((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(i).getOptionTypeId(),((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(i).getPrice());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
