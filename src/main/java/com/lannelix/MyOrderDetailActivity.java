/*
 * Shows the order-history screen. onCreate styles the support action bar with a bold white "My
 * Orders" title, creates an OrderListAdapter and looks up the list and empty-text views. It then
 * starts OrderListLoadTask when a network is available, or shows the no-internet dialog instead.
 * orderCancel puts a single-order cancellation through CancelOrderTask behind the same network
 * check, and the home button closes the screen.
 */
package com.lannelix;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.lannelix.adapter.OrderListAdapter;
import com.lannelix.comman.AppUtils;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener{
	ListView ordersListView;
	TextView emptyTextView;
	private KetanApplication app;
	OrderListAdapter orderAdapter;
	private ActionBar actionBar;
	boolean hasLoaded = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.my_order_detail_activity);
	    actionBar=getSupportActionBar();
	    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        
		 // The home icon view may not exist under every action-bar implementation, so the padding
		 // is applied only when the lookup finds it.
		 ImageView image = (ImageView) findViewById(android.R.id.home);
		 if (image != null) image.setPadding(15, 0, 0, 0);  
		 
		 // The adapter is created before the list view is looked up and before the load task
		 // starts, so it exists by the time that task runs.
		 orderAdapter=new OrderListAdapter(this) ;
		 ordersListView=(ListView) findViewById(R.id.my_order_detail_activity_listView);
		 emptyTextView=(TextView) findViewById(R.id.my_order_detail_activity_tv_empty);
		 // The bold and white spans both cover the whole title, from index 0 to its length.
		 Spannable wordtoSpan = new SpannableString("My Orders");    
        wordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, wordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        actionBar.setTitle(wordtoSpan);  
        app=(KetanApplication) getApplicationContext();
        
        // The network is checked once, at creation; when offline, nothing is loaded and the list
        // stays as inflated until the activity is recreated.
        if (AppUtils.isNetworkAvailable(this)) {
			new OrderListLoadTask(this,this).execute();
		}else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet), this,false);
		}
	    
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Starts CancelOrderTask for the given order id only when online; otherwise shows the
	 * no-internet dialog and does nothing else.
	 */
	public void orderCancel(String order_id){
		if (AppUtils.isNetworkAvailable(this)) {
			new CancelOrderTask(this,this,order_id).execute();
		}else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet), this,false);
		}	
	}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	// The up button finishes this activity and returns to whatever screen is below it on the back
	// stack, rather than starting a parent activity.
	case android.R.id.home:
		finish();
		return true;
	default:
		break;
	}
	return super.onOptionsItemSelected(item);
}
}
