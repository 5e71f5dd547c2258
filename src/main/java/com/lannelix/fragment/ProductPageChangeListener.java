/*
 * Page-change listener for ProductViewFragment's pager that acts only when a new page becomes
 * selected; scroll progress and scroll state are ignored.
 */
package com.lannelix.fragment;

import android.support.v4.view.ViewPager;

import com.lannelix.comman.AppUtils;

/**
 * Hides the soft keyboard (PIN code, text options) when the pager moves to another product.
 */
class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
	final ProductViewFragment fragment;

	ProductPageChangeListener(ProductViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Runs once per selection, not continuously while the user drags.
		AppUtils.hideSoftKeyboard(fragment.getActivity());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
