/*
 * Keeps a typed option value in the product's postOptions list as the user edits a field.
 * Non-blank text is saved under the field's tag through adapter.setOptionValue, and blank text
 * removes that tag's entry through adapter.removeOption. Both calls use the group-level
 * getOptPrice, not a per-option price, along with the base price and price view.
 */
package com.lannelix.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

class OptionTextWatcher implements TextWatcher {
    final ProductPagerAdapter adapter;
    private final EditText editText;
    private final ArrayList<OptionGroup> optionGroups;
    private final int groupIndex;
    private final ArrayList<ProductOption> postOptions;
    private final Double price;
    private final TextView priceView;

    OptionTextWatcher(ProductPagerAdapter adapter, EditText editText, ArrayList<OptionGroup> optionGroups, int groupIndex, ArrayList<ProductOption> postOptions, Double price, TextView priceView) {
        this.adapter = adapter;
        this.editText = editText;
        this.optionGroups = optionGroups;
        this.groupIndex = groupIndex;
        this.postOptions = postOptions;
        this.price = price;
        this.priceView = priceView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The two empty callbacks above leave all handling to this one, which sees the finished text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Spaces alone count as empty, so a field holding only spaces removes its option; stored
        // text keeps its spaces.
        if (s.toString().trim().length() > 0) {
            // getTag must be non-null here, or toString throws.
            this.adapter.setOptionValue(this.editText.getTag().toString(), s.toString(), this.optionGroups.get(this.groupIndex).getOptPrice(), this.postOptions, this.price, this.priceView);
        } else {
            this.adapter.removeOption(this.editText.getTag().toString(), this.optionGroups.get(this.groupIndex).getOptPrice(), this.postOptions, this.price, this.priceView);
        }
    }
}
