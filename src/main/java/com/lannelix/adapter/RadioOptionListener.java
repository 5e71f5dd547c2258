/*
 * Turns a radio choice into an option entry: when the checked button changes, it finds that button
 * among the group's children and passes its option's type id and price to adapter.addOption, keyed
 * by the RadioGroup's tag, with the shared postOptions list, base price and price view.
 */
package com.lannelix.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

class RadioOptionListener implements RadioGroup.OnCheckedChangeListener {
    final ProductPagerAdapter adapter;
    private final ArrayList<OptionGroup> optionGroups;
    private final int groupIndex;
    private final ArrayList<ProductOption> postOptions;
    private final Double price;
    private final TextView priceView;

    RadioOptionListener(ProductPagerAdapter adapter, ArrayList<OptionGroup> optionGroups, int groupIndex, ArrayList<ProductOption> postOptions, Double price, TextView priceView) {
        this.adapter = adapter;
        this.optionGroups = optionGroups;
        this.groupIndex = groupIndex;
        this.postOptions = postOptions;
        this.price = price;
        this.priceView = priceView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // If checkedId is -1, as when the check is cleared, no child matches and nothing is
        // changed.
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the group must be a RadioButton, or this cast throws.
            RadioButton btn = (RadioButton) group.getChildAt(i);
            if (btn.getId() == checkedId) {
                // the radio button id is the index of its option value
                this.adapter.addOption(group.getTag().toString(), this.optionGroups.get(this.groupIndex).getOptionList().get(btn.getId()).getOptionTypeId(), this.optionGroups.get(this.groupIndex).getOptionList().get(btn.getId()).getPrice(), this.postOptions, this.price, this.priceView);
                return;
            }
        }
    }
}
