/*
 * Forwards a checkbox toggle for one option value to the owning fragment. optionIndex picks the
 * OptionGroup in the shared options list, and valueIndex picks the entry in that group's option
 * list. Checking calls addToOptionJson and unchecking calls removeToOptionJson, each with the
 * group's opt id, the value's type id and price, and an empty string in between.
 */
package com.lannelix.fragment;

import android.widget.CompoundButton;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProductToViewFullFragment fragment;

    private final int optionIndex;
    private final int valueIndex;
    /**
     * Raw list whose elements are cast to OptionGroup on each toggle. It is read when the toggle
     * happens, so any change to the list after construction changes which group the indexes
     * resolve to.
     */
    private final ArrayList options;

    OptionCheckListener(ProductToViewFullFragment fragment, ArrayList options, int optionIndex, int valueIndex) {
        this.fragment = fragment;
        this.options = options;
        this.optionIndex = optionIndex;
        this.valueIndex = valueIndex;
    }

    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            fragment.addToOptionJson(((OptionGroup) options.get(optionIndex)).getOptId(), ((OptionGroup) options.get(optionIndex)).getOptionList().get(valueIndex).getOptionTypeId(), "", ((OptionGroup) options.get(optionIndex)).getOptionList().get(valueIndex).getPrice());
        } else {
            fragment.removeToOptionJson(((OptionGroup) options.get(optionIndex)).getOptId(), ((OptionGroup) options.get(optionIndex)).getOptionList().get(valueIndex).getOptionTypeId(), "", ((OptionGroup) options.get(optionIndex)).getOptionList().get(valueIndex).getPrice());
        }
    }

}
