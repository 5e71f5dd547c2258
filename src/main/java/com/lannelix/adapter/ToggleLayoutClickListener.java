/*
 * Expands or collapses a layout when its header text view is clicked, swapping the arrow drawable
 * and storing the new state in the header's view id.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.R;

class ToggleLayoutClickListener implements View.OnClickListener {
    final ProductPagerAdapter adapter;
    private final LinearLayout layout;

    ToggleLayoutClickListener(ProductPagerAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // the view id holds the state: 1 collapsed, 2 expanded
        if (v.getId() == 1) {
            this.layout.setVisibility(View.VISIBLE);
            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
            // Setting id 2 makes the next click collapse; any id other than 1 is handled as
            // expanded.
            v.setId(2);
            return;
        }
        this.layout.setVisibility(View.GONE);
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
        v.setId(1);
    }
}
