/*
 * Forwards each spinner selection to the fragment's updateOptionPrice, so that option prices
 * follow the user's choice.
 */
package com.lannelix.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ProductInfoFullFragment fragment;
	private final ArrayList optionList;
	private final int optionIndex;

	OptionSpinnerListener(ProductInfoFullFragment fragment, ArrayList list, int optionIndex) {
		this.fragment=fragment;	
		optionList=list;
		this.optionIndex=optionIndex;	
	}

	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		// The group at optionIndex supplies the id, and position picks the entry within its option
		// list, so spinner items must match that list's order; for example, position 2 sends the
		// third entry's type id and price.
		fragment.updateOptionPrice(((OptionGroup)optionList.get(optionIndex)).getOptId(),((OptionGroup)optionList.get(optionIndex)).getOptionList().get(position).getOptionTypeId(),((OptionGroup)optionList.get(optionIndex)).getOptionList().get(position).getPrice());

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}



}
