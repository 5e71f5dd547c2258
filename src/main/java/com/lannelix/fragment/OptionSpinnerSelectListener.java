/*
 * Passes a spinner selection for one option group to the fragment's updateOptionTypeAndPrice. The
 * group is fixed by optionIndex, while the spinner position indexes straight into that group's
 * option list, so the spinner items must keep the same order as getOptionList.
 */
package com.lannelix.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class OptionSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final ProductToViewFullFragment fragment;

    private final int optionIndex;
    private final ArrayList options;

    OptionSpinnerSelectListener(ProductToViewFullFragment fragment, ArrayList options, int optionIndex) {
        this.fragment = fragment;
        this.options = options;
        this.optionIndex = optionIndex;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.updateOptionTypeAndPrice(((OptionGroup) options.get(optionIndex)).getOptId(), ((OptionGroup) options.get(optionIndex)).getOptionList().get(position).getOptionTypeId(), ((OptionGroup) options.get(optionIndex)).getOptionList().get(position).getPrice());
    }

    /**
     * Clearing the selection sends nothing, so the fragment keeps its last type and price for this
     * group.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
