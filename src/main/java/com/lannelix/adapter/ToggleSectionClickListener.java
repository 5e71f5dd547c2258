/*
 * Opens or closes a text section under a clicked header, using the header's id as the state flag,
 * changing its arrow icon, and scrolling the page to the bottom when the section opens.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannelix.R;

class ToggleSectionClickListener implements View.OnClickListener {
    final ProductPagerAdapter adapter;
    private final TextView sectionView;
    private final ScrollView scrollView;

    ToggleSectionClickListener(ProductPagerAdapter adapter, TextView sectionView, ScrollView scrollView) {
        this.adapter = adapter;
        this.sectionView = sectionView;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        // the view id holds the state: 1 collapsed, 2 expanded
        if (v.getId() == 1) {
            this.sectionView.setVisibility(View.VISIBLE);
            // The scroll goes to the bottom, where the opened section shows.
            this.scrollView.fullScroll(View.FOCUS_DOWN);
            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
            // Id 2 makes the next click take the collapse path below.
            v.setId(2);
            return;
        }
        // Any id other than 1 falls through to here, so the section closes and the id is reset to
        // 1.
        this.sectionView.setVisibility(View.GONE);
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
        v.setId(1);
    }
}
