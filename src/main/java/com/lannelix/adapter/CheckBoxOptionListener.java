/*
 * Keeps a product's chosen checkbox options in step with the box's checked state. Checking adds
 * the option's group id, type id and price to the shared postOptions list through the static
 * ProductPagerAdapter.addToOptionJson, and unchecking removes it through removeToOptionJson. Both
 * calls also get the base price and the price view, so the shown price can follow the change.
 */
package com.lannelix.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

class CheckBoxOptionListener implements CompoundButton.OnCheckedChangeListener {
    final ProductPagerAdapter adapter;
    private final ArrayList<OptionGroup> optionGroups;
    private final int groupIndex;
    private final int optionIndex;
    private final ArrayList<ProductOption> postOptions;
    private final Double price;
    private final TextView priceView;

    /**
     * groupIndex and optionIndex are only looked up on each change, so they must still be valid
     * indexes into optionGroups then.
     */
    CheckBoxOptionListener(ProductPagerAdapter adapter, ArrayList<OptionGroup> optionGroups, int groupIndex, int optionIndex, ArrayList<ProductOption> postOptions, Double price, TextView priceView) {
        this.adapter = adapter;
        this.optionGroups = optionGroups;
        this.groupIndex = groupIndex;
        this.optionIndex = optionIndex;
        this.postOptions = postOptions;
        this.price = price;
        this.priceView = priceView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // A checkbox passes an empty string as the value; only the ids and the price identify
            // the choice.
            ProductPagerAdapter.addToOptionJson(this.optionGroups.get(this.groupIndex).getOptId(), this.optionGroups.get(this.groupIndex).getOptionList().get(this.optionIndex).getOptionTypeId(), "", this.optionGroups.get(this.groupIndex).getOptionList().get(this.optionIndex).getPrice(), this.postOptions, this.price, this.priceView);
        } else {
            ProductPagerAdapter.removeToOptionJson(this.optionGroups.get(this.groupIndex).getOptId(), this.optionGroups.get(this.groupIndex).getOptionList().get(this.optionIndex).getOptionTypeId(), "", this.optionGroups.get(this.groupIndex).getOptionList().get(this.optionIndex).getPrice(), this.postOptions, this.price, this.priceView);
        }
    }
}
