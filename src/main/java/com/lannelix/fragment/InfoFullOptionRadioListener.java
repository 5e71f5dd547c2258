/*
 * Radio group listener for a single-choice option on the full product info screen. When a button
 * is checked, it finds that button among the group's children and passes its option type id and
 * price to the fragment's addOption. Nothing is removed here, unlike in the check box and toggle
 * listeners, so whether an earlier choice is replaced is up to addOption.
 */
package com.lannelix.fragment;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

/**
 * Radio button ids must equal the indexes of their values in the option group's list.
 */
class InfoFullOptionRadioListener implements RadioGroup.OnCheckedChangeListener
{
	final ProductInfoFullFragment fragment;
	private final ArrayList optionList;
	private final int optionIndex;

	InfoFullOptionRadioListener(ProductInfoFullFragment fragment, ArrayList list,int optionIndex) {
		this.fragment=fragment;	
		optionList=list;
		this.optionIndex=optionIndex;
		
	}



	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every direct child is cast to RadioButton, so the group must hold only radio buttons.
		for (int j = 0; j < group.getChildCount(); j++) {
			final RadioButton btnView=(RadioButton)group.getChildAt(j);
			// Ids that match no child, such as -1 when the group is cleared, change nothing.
			if(btnView.getId()==checkedId)
			{
				// Button ids are the indexes of the option values
				Log.v("price ", ((OptionGroup)optionList.get(optionIndex)).getOptionList().get(btnView.getId()).getPrice());
				// The group's tag, as a string, is passed as the option id.
				fragment.addOption(group.getTag().toString(), ((OptionGroup)optionList.get(optionIndex)).getOptionList().get(btnView.getId()).getOptionTypeId(), ((OptionGroup)optionList.get(optionIndex)).getOptionList().get(btnView.getId()).getPrice());
				break;
			}
		}
	}
}
