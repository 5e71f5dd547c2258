package com.lannelix.fragment;

class HomeAutoScrollRunnable implements Runnable{
	final HomeFragment fragment;
	
	
	
	HomeAutoScrollRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}



	@Override
	public void run () {
	       // Moves the banner pager one page every 10 seconds, wrapping from the last item in
	       // sliderItems back to 0. It re-posts only while loading is false, so setting loading
	       // stops the cycle.
	       if(!fragment.loading){
				if (fragment.bannerPager.getCurrentItem() == fragment.sliderItems.size() - 1) {
					fragment.bannerPager.setCurrentItem(0, true);
		        } else {
		        	fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1, true);
		        }
				fragment.sliderHandler.postDelayed(fragment.sliderRunnable, 10000);
	       }
	    }

}
