/*
 * Replaces the height spec with a very large AT_MOST bound, so ListView sums every row's height
 * instead of stopping at one screen; the width spec is unchanged.
 */
package com.lannelix.comman;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the full height of its rows, so the whole list shows inside a
 * ScrollView and the ScrollView does the scrolling.
 */
public class CustomeListView extends ListView {

	public CustomeListView(Context context) {
		super(context);
	}

	public CustomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomeListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits,
		// leaving the rest for the size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
