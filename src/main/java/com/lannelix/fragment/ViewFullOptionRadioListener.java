/*
 * Passes the option a user picks in one radio group of the product view to the fragment. The
 * fragment builds one listener per option group, giving it the shared option list and that group's
 * index. On each change, the listener finds the checked option in that group and calls addOption
 * with the option's type id and price.
 */
package com.lannelix.fragment;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannelix.model.OptionGroup;

import java.util.ArrayList;

class ViewFullOptionRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ProductToViewFullFragment fragment;

    private final int optionIndex;
    private final ArrayList options;

    ViewFullOptionRadioListener(ProductToViewFullFragment fragment, ArrayList options, int optionIndex) {
        this.fragment = fragment;
        this.options = options;
        this.optionIndex = optionIndex;
    }

    /**
     * Finds the checked button among the group's children. Its id is used as the index into the
     * group's option list, so buttons need ids 0 to n-1 in list order. The group's tag supplies
     * the first argument to addOption.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton rb;
        // It scans the children instead of using checkedId directly, so a checkedId that matches
        // no child sends nothing. For example, -1 after the group is cleared is ignored.
        for (int count = 0; count < radioGroup.getChildCount(); count++) {
            rb = (RadioButton) radioGroup.getChildAt(count);
            if (rb.getId() == checkedId) {
                Log.v("price ", ((OptionGroup) options.get(optionIndex)).getOptionList().get(rb.getId()).getPrice());
                fragment.addOption(radioGroup.getTag().toString(), ((OptionGroup) options.get(optionIndex)).getOptionList().get(rb.getId()).getOptionTypeId(),
                        ((OptionGroup) options.get(optionIndex)).getOptionList().get(rb.getId()).getPrice());
                break;
            }
        }
    }

}
