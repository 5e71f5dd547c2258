/*
 * Applies a radio-group choice to the product's options. On each check change it walks the group's
 * children to find the button whose id equals checkedId. It then passes the group's tag string and
 * that option's type id and price to ProductInfoFragment.replaceOption.
 */
package com.lannelix.fragment;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionRadioListener implements RadioGroup.OnCheckedChangeListener {

	final ProductInfoFragment fragment;
	private final ArrayList optionGroups;
	private final int groupIndex;

	
	OptionRadioListener(ProductInfoFragment fragment, ArrayList optionGroups, int groupIndex)
	{
		this.fragment = fragment;
		this.optionGroups = optionGroups;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		for(int j = 0; j < radiogroup.getChildCount(); j++)
		{
			// Every child must be a RadioButton or this cast throws; a checkedId that matches no
			// child, such as -1 after the group is cleared, leads to no call.
			RadioButton radiobutton = (RadioButton)radiogroup.getChildAt(j);
			if(radiobutton.getId() != checkedId)
				continue;
			// the radio button id is used as the index into the option list
			Log.v("price ", ((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(radiobutton.getId()).getPrice());
			fragment.replaceOption(radiogroup.getTag().toString(), ((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(radiobutton.getId()).getOptionTypeId(),((OptionGroup)optionGroups.get(groupIndex)).getOptionList().get(radiobutton.getId()).getPrice());
			break;
}
	}

}
