/*
 * Runs checkout as a flow of steps inside one ViewFlipper: address, then shipping and payment
 * choice, then totals and placing the order. Each step is driven by a button handled in onClick
 * and by a network task, AddressListTask, CheckoutOptionsTask, CheckoutTotalsTask, ApplyCouponTask
 * or PlaceOrderTask, that receives this activity. The step headers (login, delivery, payment) are
 * marked complete by setting a right-hand "complet" drawable. The shippingMethods and
 * paymentMethods lists and their adapters are shared state. They must be assigned before the
 * shipping Next button or the setSelected methods are used, and each setSelected method keeps at
 * most one entry selected.
 */
package com.lannelix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.lannelix.adapter.PaymentMethodAdapter;
import com.lannelix.adapter.ShippingAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CodedPriceOption;
import com.lannelix.model.SelectableOption;

import java.util.ArrayList;

public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * One request code serves both address-book launches, so onActivityResult cannot tell whether
	 * the add button or the change button was used.
	 */
	private int addressRequestCode=102;
	TextView subtotalTextView,discountTextView,shippingTotalTextView,grandTotalTextView,shippingDescriptionTextView,discountDescriptionTextView;
	LinearLayout discountLayout,discountDescriptionLayout;
	private LinearLayout shippingTotalLayout,shippingDescriptionLayout;
	TextView couponMessageTextView;
	EditText couponEditText;
	Button couponButton;
	private ActionBar actionBar;
	private Button addAddressButton;
	LinearLayout noAddressLayout;
	ScrollView addressScrollView;
	ViewFlipper viewFlipper;
	private KetanApplication app;
	LinearLayout shippingAddressLayout,billingAddressLayout;
	private Button changeAddressButton,addressNextButton;
	private TextView loginTextView,deliveryTextView,paymentTextView;
	ListView shippingListView,paymentListView;
	PaymentMethodAdapter paymentAdapter;
	private Button shippingPreviousButton,shippingNextButton,paymentPreviousButton,paymentNextButton;
	ProgressDialog progressDialog=null;
	ArrayList<CodedPriceOption> shippingMethods;
	ShippingAdapter shippingAdapter; 
	ArrayList<SelectableOption> paymentMethods;
	// To Initiaate View
	private void initViews() {
		 actionBar=getSupportActionBar();
		 actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	     actionBar.setDisplayHomeAsUpEnabled(true);
	     actionBar.setDisplayShowCustomEnabled(true);
	     actionBar.setDisplayShowTitleEnabled(true);
	     actionBar.setIcon(R.mipmap.ic_launcher);
	     
		 ImageView image = (ImageView) findViewById(android.R.id.home);
		 if (image != null) image.setPadding(10, 0, 0, 0); 
		  
		 Spannable wordtoSpan = new SpannableString("Place Order");    
	     wordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	     wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, wordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	     actionBar.setTitle(wordtoSpan);  
	       
		 app=(KetanApplication) getApplicationContext();

		 loginTextView=(TextView) findViewById(R.id.place_order_tv_login);
		 deliveryTextView=(TextView) findViewById(R.id.place_order_tv_delivery);
		 paymentTextView=(TextView) findViewById(R.id.place_order_tv_payment);
		 addressScrollView  = (ScrollView) findViewById(R.id.place_order_activity_sv_address);
		 noAddressLayout=(LinearLayout) findViewById(R.id.place_order_activity_ll_noAddress);
		 billingAddressLayout=(LinearLayout) findViewById(R.id.place_order_activity_ll_billingAddresView);
		 shippingAddressLayout=(LinearLayout) findViewById(R.id.place_order_activity_ll_shippmentAddresView);
		 addAddressButton=(Button) findViewById(R.id.place_order_activity_btn_addAddress);
		 changeAddressButton=(Button) findViewById(R.id.place_order_activity_btn_chengeAddress);
		 addressNextButton=(Button) findViewById(R.id.place_order_activity_btn_addressNext);
		 viewFlipper=(ViewFlipper) findViewById(R.id.place_order_viewFlipper);
		 shippingListView=(ListView) findViewById(R.id.place_order_activity_listView_shippingMethod);
		 paymentListView=(ListView) findViewById(R.id.place_order_activity_listView_paymentMethod);
		 shippingPreviousButton=(Button) findViewById(R.id.place_order_activity_btn_shippingPrevias);
		 shippingNextButton=(Button) findViewById(R.id.place_order_activity_btn_shippingNext);
		 paymentNextButton=(Button) findViewById(R.id.place_order_activity_btn_paymentNext);
		 paymentPreviousButton=(Button) findViewById(R.id.place_order_activity_btn_paymentPrevias);
		 subtotalTextView=(TextView) findViewById(R.id.place_order_activity_tv_paymentSubtotal);
		 discountTextView=(TextView) findViewById(R.id.place_order_activity_tv_paymentDiscount);
		 shippingTotalTextView=(TextView) findViewById(R.id.place_order_activity_tv_paymentShippingTotal);
		 grandTotalTextView=(TextView) findViewById(R.id.place_order_activity_tv_paymentGrandTotal);
		 shippingDescriptionTextView=(TextView) findViewById(R.id.place_order_activity_tv_paymentShippingDescrip);
		 discountDescriptionTextView=(TextView) findViewById(R.id.place_order_activity_tv_paymentDiscountDescrip);
		 discountLayout=(LinearLayout) findViewById(R.id.place_order_activity_ll_paymentDiscount);
		 discountDescriptionLayout=(LinearLayout) findViewById(R.id.place_order_activity_ll_paymentDiscountDescrip);
		 shippingTotalLayout=(LinearLayout) findViewById(R.id.place_order_activity_ll_paymentShippingTotal);
		 shippingDescriptionLayout=(LinearLayout) findViewById(R.id.place_order_activity_ll_paymentShippingDescrip);
		 couponMessageTextView=(TextView) findViewById(R.id.place_order_activity_tv_couponMessage);
		 couponButton=(Button) findViewById(R.id.place_order_activity_btn_couponCode);
		 couponEditText=(EditText) findViewById(R.id.place_order_activity_edt_couponCode);
		 
		 addAddressButton.setOnClickListener(this);
		 addressNextButton.setOnClickListener(this);
		 changeAddressButton.setOnClickListener(this);
		 shippingNextButton.setOnClickListener(this);
		 shippingPreviousButton.setOnClickListener(this);
		 paymentNextButton.setOnClickListener(this);
		 paymentPreviousButton.setOnClickListener(this);
		 couponButton.setOnClickListener(this);
		 
		 // The id is trimmed before the length check, so a stored "  " counts as signed out: the
		 // login step is not marked and no addresses are loaded.
		 if (app.getSharedPreferences().getString("customerId", "").trim().length()>0) {
			 loginTextView.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.complet, 0);
			 if (AppUtils.isNetworkAvailable(this)) {
				 new AddressListTask(PlaceOrderActivity.this,this,true).execute();
			} else {
				AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet), this,false);
			}
		 }
	}
	
	//	 To Proceed To Delivery
	 private void proceedToDelivery() {
		 deliveryTextView.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.complet, 0);
		 if (AppUtils.isNetworkAvailable(this)) {
			 new CheckoutOptionsTask(PlaceOrderActivity.this,this).execute();
		 } else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet), this,false);
		 }
	}

	 /**
	  * Public and taking a View, which is the signature needed for a handler named in a layout's
	  * android:onClick attribute. Other activities are closed before MainActivity starts.
	  */
	 public void continueShopping(View view){
		 closeAllActivities();
		 Intent intent=new Intent(PlaceOrderActivity.this,MainActivity.class);
		 startActivity(intent);
	 }
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Addresses are reloaded only on RESULT_OK; a cancelled address book leaves the current
		// address views as they were.
		if (requestCode==addressRequestCode) {
			if(resultCode == RESULT_OK){
				if (AppUtils.isNetworkAvailable(this)) {
					 new AddressListTask(PlaceOrderActivity.this,this,true).execute();
				} else {
					AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet), this,false);
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// The change button and the add button open the same address book with the same extra and
		// request code.
		if (changeAddressButton==view) {
			Intent intent=new Intent(PlaceOrderActivity.this,AddressBookActivity.class);
			intent.putExtra("showUsedButtn", true);
			startActivityForResult(intent,addressRequestCode);
		}else if (addressNextButton==view) {
			proceedToDelivery();
		}else if (addAddressButton==view) {
			Intent intent=new Intent(PlaceOrderActivity.this,AddressBookActivity.class);
			intent.putExtra("showUsedButtn", true);
			startActivityForResult(intent,addressRequestCode);
		}else if (shippingPreviousButton==view) {
			// Stepping back from shipping also clears the delivery step's completion icon, which
			// proceedToDelivery sets again on the next forward step.
			viewFlipper.showPrevious();
			deliveryTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
		}else if (shippingNextButton==view) {
			// Each list is scanned in full, so having any selected entry counts; for example,
			// payment [false, true] and shipping [false, false] gives only the shipping-selection
			// message.
			boolean  isPaymentSelected =false,isShippingSelected=false;
			for (int i = 0; i < paymentMethods.size(); i++) {
				if (paymentMethods.get(i).isSelected()) {
					isPaymentSelected = true;
				}
			}
			for (int i = 0; i < shippingMethods.size(); i++) {
				if (shippingMethods.get(i).isSelected()) {
					isShippingSelected = true;
				}
			}
			// Totals are requested only when both a shipping method and a payment method are
			// chosen; the other three combinations each show their own dialog.
			if(isPaymentSelected && isShippingSelected){
			if (AppUtils.isNetworkAvailable(this)) {
				new CheckoutTotalsTask(this,this).execute();
			}else {
				AppUtils.displayDialog(getString(R.string.app_name), getString(R.string.no_internet), this, false);
			}
			}else if(!isPaymentSelected && !isShippingSelected) 
				AppUtils.displayDialog(getString(R.string.app_name), getString(R.string.msg_selectShipPayment), this, false);
			else if(!isPaymentSelected)
				AppUtils.displayDialog(getString(R.string.app_name), getString(R.string.msg_selectPayment), this, false);
			else if(!isShippingSelected)
				AppUtils.displayDialog(getString(R.string.app_name), getString(R.string.msg_selectShippment), this, false);
		}else if (paymentPreviousButton==view) {
			viewFlipper.showPrevious();
		}else if (couponButton==view) {
			// A non-empty code is required for both applying and cancelling a coupon.
			if (AppUtils.isNotEmpty(couponEditText.getText().toString())) {
				if (AppUtils.isNetworkAvailable(this)) {
					// The button's tag chooses the mode: "Cancel", in any case, calls
					// ApplyCouponTask with false, and any other tag calls it with true. The tag
					// must be non-null here.
					if (view.getTag().toString().equalsIgnoreCase("Cancel")) {
						new ApplyCouponTask(this, this, false).execute();
					}else {
						new ApplyCouponTask(this, this, true).execute();
					}
				}else {
					AppUtils.displayDialog(getString(R.string.app_name), getString(R.string.no_internet), this, false);
				}
			}else {
				AppUtils.displayDialog(getString(R.string.app_name),getString(R.string.tag_enterCouponCode), this, false);
			}
		}else if (paymentNextButton==view) {
			// Placing the order needs only a connection; it does not check the selections again.
			if (AppUtils.isNetworkAvailable(this)) {
				new PlaceOrderTask(this,this).execute();
			}else {
				AppUtils.displayDialog(getString(R.string.app_name), getString(R.string.no_internet), this, false);
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.place_order_activity);
	    initViews();
	    
	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case android.R.id.home:
	    	finish();
	        return true;
	    default:
	        break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Keeps single selection: for example, index 1 on three methods gives [false, true, false],
	 * and an index outside 0..size-1 clears every entry.
	 */
	public void setSelectedPayment(int index) {
		for (int i = 0; i < paymentMethods.size(); i++) {
			if (i == index) {
				paymentMethods.get(i).setSelected(true);
			} else {
				paymentMethods.get(i).setSelected(false);
			}
		}
		// The list is handed back to the adapter before notifying, so the adapter redraws with the
		// updated flags.
		paymentAdapter.setValues(paymentMethods);
		paymentAdapter.notifyDataSetChanged();
	}

	/**
	 * Same single-selection rule as setSelectedPayment, applied to shippingMethods and
	 * shippingAdapter.
	 */
	public void setSelectedShipping(int index) {
		for (int i = 0; i < shippingMethods.size(); i++) {
			if (i == index) {
				shippingMethods.get(i).setSelected(true);
			} else {
				shippingMethods.get(i).setSelected(false);
			}
		}
		shippingAdapter.setValues(shippingMethods);
		shippingAdapter.notifyDataSetChanged();
	}
}
