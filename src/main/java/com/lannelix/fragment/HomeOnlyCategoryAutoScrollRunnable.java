/*
 * Advances the banner pager one page, wrapping from the last subCategories index to 0, and
 * re-posts fragment.sliderRunnable after 10 seconds until loading is set.
 */
package com.lannelix.fragment;

class HomeOnlyCategoryAutoScrollRunnable implements Runnable {

	final HomeFragmentOnlyCategory fragment;

	HomeOnlyCategoryAutoScrollRunnable(HomeFragmentOnlyCategory fragment) {
		this.fragment = fragment;		
	}

	@Override
	public void run() {
		if (!fragment.loading) {
			// Example: with 3 subCategories, item 2 goes to 0 and item 1 goes to 2.
			if (fragment.bannerPager.getCurrentItem() == fragment.subCategories.size() - 1) {
				fragment.bannerPager.setCurrentItem(0, true);
			} else {
				fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1, true);
			}
			fragment.sliderHandler.postDelayed(fragment.sliderRunnable, 10000);
		}
	}

}
