/*
 * Loads the next offer page when the list is scrolled to its end, or shows a no-internet dialog
 * there when the network is down.
 */
package com.lannelix.fragment;

import android.widget.AbsListView;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

class OfferScrollListener implements AbsListView.OnScrollListener{
	final OfferFragment fragment;
	
	
	
	OfferScrollListener(OfferFragment offerFragment) {
		this.fragment = offerFragment;
	}



	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
       // The end is reached when the first visible index plus the visible count equals the total,
       // e.g. 15 + 5 = 20 items. An empty list is ignored.
       if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
    	   
    	   // hasMorePages is true only after OfferProductTask found more pages. Clearing it
    	   // stops the repeated onScroll calls from sending another request while this one runs.
    	   if(fragment.hasMorePages){
    		   if(AppUtils.isNetworkAvailable(fragment.getActivity())){
    			   // The page number is raised before the task is built, so the task gets the new
    			   // number; for example, 1 is sent as "2".
    			   fragment.page=fragment.page+1;
    			   new OfferProductTask(fragment,fragment.getActivity(),fragment.page+"").execute();
	        		fragment.hasMorePages=false;
	        	}else{
	        		AppUtils.displayDialog(fragment.getResources().getString(R.string.app_name), fragment.getResources().getString(R.string.tag_noInternet), fragment.getActivity(), false);
	        	}			
    	   }else if(!AppUtils.isNetworkAvailable(fragment.getActivity())){
    		   AppUtils.displayDialog(fragment.getResources().getString(R.string.app_name), fragment.getResources().getString(R.string.tag_noInternet), fragment.getActivity(), false);
    	   }
                   
       }
    }



	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
