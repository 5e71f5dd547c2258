/*
 * Records a spinner choice for one option group: the selected position indexes the group's option
 * list, and that option's group id, type id and price go to adapter.setOptionTypeAndPrice with the
 * shared postOptions list, base price and price view.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

class OptionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ProductPagerAdapter adapter;
    private final ArrayList<OptionGroup> optionGroups;
    private final int groupIndex;
    private final ArrayList<ProductOption> postOptions;
    private final Double price;
    private final TextView priceView;

    OptionSpinnerListener(ProductPagerAdapter adapter, ArrayList<OptionGroup> optionGroups, int groupIndex, ArrayList<ProductOption> postOptions, Double price, TextView priceView) {
        this.adapter = adapter;
        this.optionGroups = optionGroups;
        this.groupIndex = groupIndex;
        this.postOptions = postOptions;
        this.price = price;
        this.priceView = priceView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Spinner items must be in the same order as getOptionList, since position is used as the
        // list index; Android also calls this for the spinner's initial selection.
        this.adapter.setOptionTypeAndPrice(this.optionGroups.get(this.groupIndex).getOptId(), this.optionGroups.get(this.groupIndex).getOptionList().get(position).getOptionTypeId(), this.optionGroups.get(this.groupIndex).getOptionList().get(position).getPrice(), this.postOptions, this.price, this.priceView);
    }

    /**
     * Clearing the selection leaves postOptions as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
