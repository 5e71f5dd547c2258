/*
 * Backed by a fixed five-element array with the platform's standard spinner layouts, so the
 * choices cannot be added to or removed at run time.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The quantity choices of a cart row's spinner: position n stands for n + 1 units, up to 5.
 */
class QuantitySpinnerAdapter extends ArrayAdapter<String> {

	QuantitySpinnerAdapter(Context context) {
		super(context, android.R.layout.simple_spinner_item, new String[] { "1", "2", "3", "4", "5" });
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
