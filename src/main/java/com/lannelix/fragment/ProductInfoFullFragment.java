/*
 * Shows one product's full detail page and lets the customer pick options, check delivery by
 * pincode, add to cart or wishlist, share, and zoom the image. onCreateView binds every view and
 * then starts ProductInfoFullLoadTask with this fragment. buildOptionViews adds one input row per
 * option group to optionView and attaches listeners that are given this fragment and the group
 * index. Each choice updates the static selectedOptions list through the add, update or remove
 * methods, and each of those rebuilds the price label as basePrice plus the sum of all selected
 * option prices. The static fields newPriceView, basePrice and selectedOptions are shared with the
 * static methods, so they must be set before any option change.
 */
package com.lannelix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannelix.ImageZoomActivity;
import com.lannelix.KetanApplication;
import com.lannelix.MainActivity;
import com.lannelix.R;
import com.lannelix.adapter.GridImageAdapter;
import com.lannelix.adapter.SpinnerOptionAdapter;
import com.lannelix.comman.AddToCartTask;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.GridViewScrollable;
import com.lannelix.comman.WishlistTask;
import com.lannelix.model.ImagePathList;
import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as its own click listener, so the single onClick handles every tappable view registered in
 * onCreateView and tells them apart by comparing view references.
 */
public class ProductInfoFullFragment extends Fragment implements View.OnClickListener{
	
	TextView productNameView, skuView, oldPriceView,shareView,addWishlistView,descriptionTagView,offView,quickOverviewTagView,specificationTagView;
	/**
	 * Static so the static addToOptionJson and removeToOptionJson can refresh the label; it holds
	 * whichever label the most recent onCreateView bound.
	 */
	static TextView newPriceView;
	
	ImageView productImageView,saleImageView,newImageView;
	LinearLayout specificationLayout;
	private LinearLayout optionView,bottomMenu1,bottomMenu2;
	/**
	 * Product price before options. Every price refresh unboxes it, so it must be assigned before
	 * any option change or a NullPointerException follows.
	 */
	static Double basePrice;
	private String productId;
	private View rootView;
	TextView addCartView,quickOverviewView,descriptionView,checkMessageView;
	private Button checkButton;
	private ScrollView scrollView;
	private EditText pincodeEdit;
	GridViewScrollable relatedGridView;
	ImagePathList imageList;
	KetanApplication app;
	GridImageAdapter adapter;
	ProgressBar progressBar;
	/**
	 * Groups thousands and always shows two decimals, e.g. 1234.5 formats as "1,234.50"; the
	 * option methods build formatters with the same pattern.
	 */
	static DecimalFormat priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
	/**
	 * Read by updateCartButton to choose between the +Cart and Sold Out states.
	 */
	boolean inStock=false;
	/**
	 * Static list of chosen options, summed for the shown price and passed whole to AddToCartTask.
	 * It is not created in this class, so it must be assigned before buildOptionViews or any
	 * listener callback runs.
	 */
	public static ArrayList<ProductOption>selectedOptions;
	/**
	 * Option groups that validateRequiredOptions checks against selectedOptions.
	 */
	ArrayList<OptionGroup> options = new ArrayList<OptionGroup>();
/*****************************************************************************************
 * @param opId
 * @param optypeId
 *****************************************************************************************/
	final void removeOptionById(String opId,String optypeId){
		// Deletes entries whose option id equals opId, ignoring case (optypeId is not consulted),
		// then shows the new total. Example: base 500 with remaining entries priced 20 and 30
		// shows "Rs. 550.00".
		Double totalPrice=0d;
		for(int i=0;i<selectedOptions.size();i++){
		  if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opId)){
			  selectedOptions.remove(i);
		  }
		}
		
		// The total is rebuilt from the whole list instead of being adjusted by a delta, so the
		// label matches the list after any change.
		for(int i=0;i<selectedOptions.size();i++){
			totalPrice+=Double.valueOf(selectedOptions.get(i).getPrice());
		}
		  DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
	      newPriceView.setText("Rs. "+formatter .format(basePrice + totalPrice));
	}
/************************************************************************************************
 * @param optionId
 * @param optionTypeId
 * @param price
 * ***********************************************************************************************/
	final void addOption(String optionId,String optionTypeId,String price){
		// Removes any entry for optionId before adding a fresh one, so a single-choice group keeps
		// at most one entry under its id; the value string stays empty because only the type id
		// and price identify the choice.
		Double totalPrice=0d;
		for(int i=0;i<selectedOptions.size();i++){
			  if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(optionId)){
				  selectedOptions.remove(i);
			  }
		}
		
		ProductOption updateOption = new ProductOption();
		updateOption.setOptionId(optionId);
		updateOption.setOptionTypeId(optionTypeId);
		updateOption.setStrValues("");
		updateOption.setPrice(price);
		selectedOptions.add(updateOption);
		
		// Every price string must parse as a number, or Double.valueOf throws
		// NumberFormatException.
		for(int i=0;i<selectedOptions.size();i++){
			totalPrice+=Double.valueOf(selectedOptions.get(i).getPrice());
		}
		  DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
	      newPriceView.setText("Rs. "+formatter .format(basePrice + totalPrice));
	}
/**************************************************************************************
 * @param optionGroup
 **************************************************************************************/
	final void buildOptionViews(ArrayList<OptionGroup> optionGroup){
		// Builds one row per group, with the widget chosen by the group's type, compared ignoring
		// case. optionView must already be bound by onCreateView, and option types not named below
		// get no row.
		DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
		for (int i = 0; i < optionGroup.size(); i++) {

			// Because these types get no input, validateRequiredOptions also leaves them out so
			// they can never block adding to the cart.
			if (optionGroup.get(i).getOptType().equalsIgnoreCase("time")||optionGroup.get(i).getOptType().equalsIgnoreCase("date_time")||optionGroup.get(i).getOptType().equalsIgnoreCase("date")||optionGroup.get(i).getOptType().equalsIgnoreCase("file")) {
				// these option types get no view here
			}else if (optionGroup.get(i).getOptType().equalsIgnoreCase("area")) {
				// Area, field, drop_down and multiple rows hide the shared main layout and show
				// their own widget. Radio and checkbox rows instead add their buttons into that
				// main layout.
				View view1 = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view1 = inflater.inflate(R.layout.custome_oprtionview, null);
				LinearLayout ll = (LinearLayout) view1.findViewById(R.id.custome_optioneview_ll_main);
				ll.setVisibility(View.GONE);
				
				EditText edt = (EditText) view1.findViewById(R.id.custome_optioneview_edt);
				edt.setVisibility(View.VISIBLE);	

				TextView tv = (TextView) view1.findViewById(R.id.custome_optioneview_tv_title);
				// The surcharge appears only when it is nonzero, e.g. a title "Note" priced 25
				// reads "Note  + Rs.25.00".
				if(Double.valueOf(optionGroup.get(i).getOptPrice().toString())!=0d){
				tv.setText(optionGroup.get(i).getOptTitle()+"  + Rs."+formatter.format(Double.valueOf(optionGroup.get(i).getOptPrice())));
				}else{
				tv.setText(optionGroup.get(i).getOptTitle());	
				}
				
				edt.setMaxLines(4);
				edt.setMinLines(4);
				edt.setSingleLine(false);
				// The field's tag carries the group's option id, tying typed text to its entry in
				// selectedOptions.
				edt.setTag(optionGroup.get(i).getOptId());
				// The watcher is given this fragment, the field, all groups and index i, so it can
				// report typed text for this group.
				edt.addTextChangedListener(new AreaTextWatcher(this,edt,optionGroup,i));
				optionView.addView(view1);
			}else if (optionGroup.get(i).getOptType().equalsIgnoreCase("field")) {
				View view1 = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view1 = inflater.inflate(R.layout.custome_oprtionview, null);
				LinearLayout ll = (LinearLayout) view1.findViewById(R.id.custome_optioneview_ll_main);
				TextView tv = (TextView) view1.findViewById(R.id.custome_optioneview_tv_title);
				ll.setVisibility(View.GONE);
				EditText edt = (EditText) view1.findViewById(R.id.custome_optioneview_edt);
				edt.setVisibility(View.VISIBLE);
				if(Double.valueOf(optionGroup.get(i).getOptPrice().toString())!=0d){
				tv.setText(optionGroup.get(i).getOptTitle()+"  + Rs."+formatter.format(Double.valueOf(optionGroup.get(i).getOptPrice())));
				}else{
				tv.setText(optionGroup.get(i).getOptTitle());	
				}
				
				edt.setTag(optionGroup.get(i).getOptId());
				// A field is a single-line input, whereas the area above is fixed at four lines.
				edt.setSingleLine(true);
				edt.addTextChangedListener(new FieldTextWatcher(this,edt,optionGroup,i));
				optionView.addView(view1);
			}else if (optionGroup.get(i).getOptType().equalsIgnoreCase("drop_down")) {
				View view1 = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view1 = inflater.inflate(R.layout.custome_oprtionview, null);
				LinearLayout ll = (LinearLayout) view1.findViewById(R.id.custome_optioneview_ll_main);
				ll.setVisibility(View.GONE);
				Spinner spinner = (Spinner) view1.findViewById(R.id.custome_optioneview_spi_spinner);
				spinner.setVisibility(View.VISIBLE);
				TextView tv = (TextView) view1.findViewById(R.id.custome_optioneview_tv_title);
				tv.setText(optionGroup.get(i).getOptTitle());
				// The spinner lists the group's choices, and its listener receives the group index
				// to resolve the picked choice.
				SpinnerOptionAdapter adapter=new SpinnerOptionAdapter(getActivity());
				adapter.setValues(optionGroup.get(i).getOptionList());
				spinner.setAdapter(adapter);
				spinner.setOnItemSelectedListener(new OptionSpinnerListener(this, optionGroup, i));
				optionView.addView(view1);
				
			}else if (optionGroup.get(i).getOptType().equalsIgnoreCase("multiple")) {
				View view1 = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view1 = inflater.inflate(R.layout.custome_oprtionview, null);
				LinearLayout ll = (LinearLayout) view1.findViewById(R.id.custome_optioneview_ll_main);
				ll.setVisibility(View.GONE);
				// Multiple selection shows one checkbox row per choice inside this sub-layout.
				LinearLayout multiLayout = (LinearLayout) view1.findViewById(R.id.custome_optioneview_ll_multipal);
				multiLayout.setVisibility(View.VISIBLE);
				TextView tv = (TextView) view1.findViewById(R.id.custome_optioneview_tv_title);
				tv.setText(optionGroup.get(i).getOptTitle());
				for(int j=0;j<optionGroup.get(i).getOptionList().size();j++) {
					View view2=new View(getActivity());
					LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view2 = inflater1.inflate(R.layout.drop_down_list_row, null);
					TextView t = (TextView) view2.findViewById(R.DropDownList.SelectOption);
					CheckBox checkBox=(CheckBox)view2.findViewById(R.DropDownList.checkbox);
					t.setText((optionGroup.get(i).getOptionList().get(j)).getTitle());
					// Both indexes are passed so the listener can identify the exact choice j of
					// group i.
					checkBox.setOnCheckedChangeListener(new InfoFullOptionCheckBoxListener(this, optionGroup, i, j));
					multiLayout.addView(view2);
				}
				optionView.addView(view1);
				
			}else if (optionGroup.get(i).getOptType().equalsIgnoreCase("radio")) {
				View view1 = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view1 = inflater.inflate(R.layout.custome_oprtionview, null);
				LinearLayout ll = (LinearLayout) view1.findViewById(R.id.custome_optioneview_ll_main);
				TextView tv = (TextView) view1.findViewById(R.id.custome_optioneview_tv_title);
				tv.setText(optionGroup.get(i).getOptTitle());
				// Buttons are built by hand because the number of choices varies per group.
				RadioButton[] radioButton = new RadioButton[optionGroup.get(i).getOptionList().size()];
				RadioGroup radioGroup = new RadioGroup(getActivity());
				radioGroup.setOrientation(RadioGroup.VERTICAL);
				radioGroup.setTag(optionGroup.get(i).getOptId());
				for (int j = 0; j < optionGroup.get(i).getOptionList().size(); j++) {
					radioButton[j]=new RadioButton(getActivity());
					// The id equals the choice's index, so a checked id of 2 names the third entry
					// of getOptionList().
					radioButton[j].setId(j);
					radioGroup.addView(radioButton[j]);
					// Unlike area and field titles, which show the group's price, each radio label
					// shows its own choice's surcharge.
					if(Double.valueOf((optionGroup.get(i).getOptionList().get(j)).getPrice())==0d){
						radioButton[j].setText((optionGroup.get(i).getOptionList().get(j)).getTitle());	
					}else{
						radioButton[j].setText((optionGroup.get(i).getOptionList().get(j)).getTitle()+"  + Rs. "+formatter.format(Double.valueOf((optionGroup.get(i).getOptionList().get(j)).getPrice())));	
					}
				}
				 // The listener is attached before the default check below, so the programmatic
				 // check goes through it as well.
				 radioGroup.setOnCheckedChangeListener(new InfoFullOptionRadioListener(this, optionGroup, i));
				 // the first choice is selected by default
				 radioButton[0].setChecked(true);
				 // Records choice 0 under the group's id with its price, so the first price shown
				 // and the required-option check both include the default. Because addOption
				 // replaces any entry with the same id, the group still has one entry. A radio
				 // group with no choices would fail at radioButton[0].
				 addOption(radioGroup.getTag().toString(),optionGroup.get(i).getOptionList().get(0).getOptionTypeId(), optionGroup.get(i).getOptionList().get(0).getPrice());
				// The group goes into the main layout, which stays visible for radio and checkbox
				// types.
				ll.addView(radioGroup);
				optionView.addView(view1);
				
			}else if (optionGroup.get(i).getOptType().equalsIgnoreCase("checkbox")) {
				View view1 = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view1 = inflater.inflate(R.layout.custome_oprtionview, null);
				LinearLayout ll = (LinearLayout) view1.findViewById(R.id.custome_optioneview_ll_main);
				TextView tv = (TextView) view1.findViewById(R.id.custome_optioneview_tv_title);
				tv.setText(optionGroup.get(i).getOptTitle());
				// Checkbox groups put independent toggles straight into the main layout; unlike
				// radio groups, nothing is checked or recorded by default.
				CheckBox[] checkButton = new CheckBox[optionGroup.get(i).getOptionList().size()];
				for (int j = 0; j < optionGroup.get(i).getOptionList().size(); j++) {
					checkButton[j]=new CheckBox(getActivity());
					if(Double.valueOf((optionGroup.get(i).getOptionList().get(j)).getPrice())==0d){
					checkButton[j].setText((optionGroup.get(i).getOptionList().get(j).getTitle()));
					}else{
					checkButton[j].setText((optionGroup.get(i).getOptionList().get(j).getTitle())+"  + Rs."+formatter.format(Double.valueOf((optionGroup.get(i).getOptionList().get(j)).getPrice())));
					}
					// The toggle listener receives group i and choice j, so several choices of one
					// group can be recorded at once.
					checkButton[j].setOnCheckedChangeListener(new InfoFullOptionToggleListener(this, optionGroup, i, j));
					ll.addView(checkButton[j]);
				}
				optionView.addView(view1);
			}
		}
	}
/**************************************************************************
 * @param opId
 * @param optypeId
 * @param value
 * @param price
 **************************************************************************/

	public static void  addToOptionJson(String opId,String optypeId,String value,String price){
		// Static, and it appends without first removing entries with the same id, so several
		// choices of one multiple-select group can sit side by side. This label uses "Rs." with no
		// space, unlike the other refreshes.
		Double totalPrice=0d;
		ProductOption updateOption = new ProductOption();
		updateOption.setOptionId(opId);
		updateOption.setOptionTypeId(optypeId);
		updateOption.setStrValues(value);
		updateOption.setPrice(price);
		selectedOptions.add(updateOption);
		for(int i=0;i<selectedOptions.size();i++){
			totalPrice+=Double.valueOf(selectedOptions.get(i).getPrice());
		}
		  DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
	      newPriceView.setText("Rs."+formatter .format(basePrice + totalPrice));
	}
/*********************************************************************************************************
 * @param opId
 * @param value
 * @param price
 *********************************************************************************************************/
	final void updateOptionValue(String opId,String value,String price){
		// Finds the last entry whose id matches opId, then either updates that entry's value and
		// price in place or appends a new entry with an empty type id. Example: entries [A, B] and
		// opId "b" update B at position 1, while opId C appends a third entry.
		boolean found=false;
		int itemPosition=0;
		Double totalPrice=0d;
		for(int i=0;i<selectedOptions.size();i++){
			if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opId)){
				  found=true;
				  itemPosition=i;
		   }
	    }
		
		// itemPosition stays 0 both when nothing matched and when the match is at index 0, so
		// found decides the case. The two found branches perform the same update.
		if(itemPosition==0&&found==false){
			ProductOption updateOption = new ProductOption();
			updateOption.setOptionId(opId);
			updateOption.setOptionTypeId("");
			updateOption.setStrValues(value);
			updateOption.setPrice(price);
			selectedOptions.add(updateOption);
		}else if(found == true && itemPosition==0){
			ProductOption updateOption =selectedOptions.get(itemPosition);
			updateOption.setStrValues(value);
			updateOption.setPrice(price);
		}else if(found == true && itemPosition!=0){
			ProductOption updateOption =selectedOptions.get(itemPosition);
			updateOption.setStrValues(value);
			updateOption.setPrice(price);
		}
		
		for(int i=0;i<selectedOptions.size();i++){
			totalPrice+=Double.valueOf(selectedOptions.get(i).getPrice());
		}
		  DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
	      newPriceView.setText("Rs. "+formatter .format(basePrice + totalPrice));
		
	}

	/**
	 * The view id doubles as a state flag: 1 means addable and 3 means sold out. onClick acts only
	 * on id 1, so tapping Sold Out does nothing.
	 */
	final void updateCartButton(){
		if(inStock){
			addCartView.setId(1);
			addCartView.setText("+Cart");
			addCartView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cart_add_wight, 0, 0);
		}else{
			addCartView.setId(3);
			addCartView.setText("Sold Out");
			addCartView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
/**********************************************************************
 * @param opId
 * @param optypeId
 * @param price
 **********************************************************************/
	final void updateOptionPrice(String opId,String optypeId,String price){
		// Same lookup as updateOptionValue, but it sets the type id and price and keeps any
		// existing value string; a new entry gets an empty value.
		boolean found=false;
		int itemPosition=0;
		Double totalPrice=0d;
		for(int i=0;i<selectedOptions.size();i++){
			if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opId)){
				  found=true;
				  itemPosition=i;
		   }
	    }
		
		if(itemPosition==0&&found==false){
			ProductOption updateOption = new ProductOption();
			updateOption.setOptionId(opId);
			updateOption.setOptionTypeId(optypeId);
			updateOption.setStrValues("");
			updateOption.setPrice(price);
			selectedOptions.add(updateOption);
		}else if(found == true && itemPosition==0){
			ProductOption updateOption =selectedOptions.get(itemPosition);
			updateOption.setOptionTypeId(optypeId);
			updateOption.setPrice(price);
		}else if(found == true && itemPosition!=0){
			ProductOption updateOption =selectedOptions.get(itemPosition);
			updateOption.setOptionTypeId(optypeId);
			updateOption.setPrice(price);
		}
		for(int i=0;i<selectedOptions.size();i++){
			totalPrice+=Double.valueOf(selectedOptions.get(i).getPrice());
		}
		  DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
	      newPriceView.setText("Rs. "+formatter .format(basePrice + totalPrice));
	}

	private	boolean validateRequiredOptions(){
		// Collects the ids of required groups (except the skipped types), crosses off each id
		// matched by a selection, and returns true only when none remain. Example: required A and
		// B with only A selected leaves B, giving false. With no required groups the result is
		// true.
		boolean validOption=false;
		ArrayList<String>tempOptions=new ArrayList<String>();
		for(int i=0;i<options.size();i++){
			if(options.get(i).isOptIsRequired()){
				if(options.get(i).getOptType().equalsIgnoreCase("time")||options.get(i).getOptType().equalsIgnoreCase("date_time")||options.get(i).getOptType().equalsIgnoreCase("date")||options.get(i).getOptType().equalsIgnoreCase("file")){
					// these option types are not checked
				}else{
				tempOptions.add(options.get(i).getOptId());
				Log.v("add id ",options.get(i).getOptId());
				}
			  }
			   }
		
		Log.v("after chek remaider list",tempOptions.size()+"");
		
		// Selections are the outer loop, so each selected id removes its match from the remaining
		// required ids. Duplicate selections of one id are harmless.
		for(int i=0;i<selectedOptions.size();i++){
			for(int j=0;j<tempOptions.size();j++){
			  Log.v("option id ", tempOptions.get(j).toString()+"  "+selectedOptions.get(i).getOptionId());
			  if(tempOptions.get(j).toString().equalsIgnoreCase(selectedOptions.get(i).getOptionId())){
				  tempOptions.remove(j);
			  }
			  
			}
		}
		
		if(tempOptions.size()==0){
			validOption =true;
		}
		
		return validOption;

	}
/**************************************************************************************
 * @param opId
 * @param optypeId
 * @param value
 * @param price
 **************************************************************************************/

	public static void  removeToOptionJson(String opId,String optypeId,String value,String price){
		// Removes only entries matching id, type id and value, all ignoring case, so unchecking
		// one multiple-select choice leaves its siblings. The price argument is not used.
		Double totalPrice=0d;
		for(int i=0;i<selectedOptions.size();i++){
		  if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opId)
				  &&selectedOptions.get(i).getOptionTypeId().equalsIgnoreCase(optypeId)
				  &&selectedOptions.get(i).getStrValues().equalsIgnoreCase(value)){
			  selectedOptions.remove(i);
		  }
		}
		
		for(int i=0;i<selectedOptions.size();i++){
			totalPrice+=Double.valueOf(selectedOptions.get(i).getPrice());
		}
		  DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,##0.00");
	      newPriceView.setText("Rs. "+formatter .format(basePrice + totalPrice));
	}
	
	
	/**
	 * Not a Fragment callback; the host must call it. It pops this fragment's back stack when it
	 * has entries and otherwise lets the activity handle back.
	 */
	public void onBackPressed() {
	if(getFragmentManager().getBackStackEntryCount()>0){
			getFragmentManager().popBackStack();
		}else{
			  getActivity().onBackPressed();
		}
	}
/********************************************************************************
 * @param v
 ********************************************************************************/
	
	@Override
	public void onClick(View v) {
		// A pincode check runs only with non-empty text and a network. A missing network shows a
		// dialog, and an empty pincode with a network does nothing.
		if (v == checkButton) {
			AppUtils.hideSoftKeyboard(getActivity());
			if (AppUtils.isNotEmpty(pincodeEdit.getText().toString())&&AppUtils.isNetworkAvailable(getActivity())) {
				// The task receives this fragment and the typed pincode for the delivery message
				// lookup.
				new ProductMessageLoadTask(this,getActivity(),pincodeEdit.getText().toString()).execute();
			}else{
				if(!AppUtils.isNetworkAvailable(getActivity())){
					AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), getActivity(), false);
				}else if(!AppUtils.isNotEmpty(pincodeEdit.getText().toString())){	
				}
			}
		}else if(v == addCartView ) {
			// Adding to the cart requires the addable state, a logged-in customer and every
			// required option selected, checked in that order.
			Log.v("option Size", selectedOptions.size()+"");
			if(addCartView.getId()==1){
					// A customer counts as logged in when the stored customerId is not blank after
					// trimming.
					if(app.getSharedPreferences().getString("customerId", "").trim().length()>0){
						if(validateRequiredOptions()){
						// Quantity is always 1, and the whole selectedOptions list is sent with
						// the product id.
						new AddToCartTask(getActivity(),productId,1,selectedOptions).execute();
						((MainActivity)getActivity()).cartsetData();
						}else{
							Toast.makeText(getActivity(),"Please add your Option",Toast.LENGTH_SHORT).show();	
						}
					}else{
							// Without a login, LoginFragment replaces this screen and is pushed on
							// the back stack, so back returns here. The argument tells the login
							// screen which screen it came from.
							Fragment fragment= new LoginFragment();
							Bundle b=new Bundle();
							b.putString("beckScreen", "productviewfull");
							fragment.setArguments(b);
							FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
							ft.replace(R.id.container,fragment);
						    ft.addToBackStack("productviewfull");
						    ft.commit();
				    }
	    	}
		}else if(descriptionTagView==v){
				// Each section header uses its view id as toggle state: 1 is collapsed (right
				// arrow) and 2 is expanded (down arrow). onCreateView starts all of them at 1.
				if(v.getId()==1){
					descriptionView.setVisibility(View.VISIBLE);
					descriptionView.requestFocus();
					// Scrolls to the bottom so the newly expanded text comes into view.
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
					v.setId(2);
					
				}else{
					descriptionView.setVisibility(View.GONE);
					((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
					v.setId(1);
				}
		}else if(quickOverviewTagView==v){
			if(v.getId()==1){
				quickOverviewView.setVisibility(View.VISIBLE);
				quickOverviewView.requestFocus();
				((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				v.setId(2);
			}else{
				quickOverviewView.setVisibility(View.GONE);
				((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
				v.setId(1);
			}
		}else if(specificationTagView==v){
			// The specification section toggles the same way but does not scroll.
			if(v.getId()==1){
				specificationLayout.setVisibility(View.VISIBLE);
				((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
				v.setId(2);
			}else{
				specificationLayout.setVisibility(View.GONE);
				((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
				v.setId(1);
			}
		}else if(shareView ==v){
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,productNameView.getText().toString());
		        // The shared text is the share view's tag, so the tag must be set before a tap or
		        // toString on null throws.
		        sendIntent.putExtra(Intent.EXTRA_TEXT,v.getTag().toString());
		        sendIntent.setType("text/plain");
		        startActivity(sendIntent);
		}else if(productImageView == v){
				// The zoom screen receives the whole image list plus the starting position.
				Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
				intent.putExtra("imagList",imageList);
				// The image view's id is the 1-based number of the image shown; the zoom screen
				// takes the 0-based index.
				intent.putExtra("setPostion", v.getId() - 1);
				startActivity(intent);
		}else if(addWishlistView==v){
			// Wishlist needs a logged-in customer first and then a network; a logged-out customer
			// sees a toast, and a missing network shows a dialog.
			if(app.getSharedPreferences().getString("customerId", "").trim().length()>0){
				if(AppUtils.isNetworkAvailable(getActivity())){
					new WishlistTask(getActivity(),productId).execute();
				}else{
					AppUtils.displayDialog(getActivity().getResources().getString(R.string.app_name), getActivity().getResources().getString(R.string.tag_noInternet), getActivity(), false);
				}
		    }else{
		    	Toast.makeText(getActivity(),getResources().getString(R.string.msg_loginVelid), Toast.LENGTH_SHORT).show();
		    }
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Pan mode shifts the window instead of resizing it when the keyboard opens, keeping
		// focused inputs such as the pincode field visible.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The fragment must be created with arguments holding "productId"; with null arguments
		// this line throws.
		productId = getArguments().getString("productId");
		rootView=inflater.inflate(R.layout.product_info, container, false);
		app=(KetanApplication)getActivity().getApplicationContext();
		scrollView=(ScrollView)rootView.findViewById(R.id.product_info_scrollView);
		productNameView = (TextView) rootView .findViewById(R.id.product_info_tv_productName);
		skuView = (TextView) rootView .findViewById(R.id.product_info_tv_sku);
		oldPriceView = (TextView) rootView .findViewById(R.id.product_info_tv_oldPrice);
		newPriceView = (TextView) rootView .findViewById(R.id.product_info_tv_newPrice);
		quickOverviewTagView=(TextView)rootView.findViewById(R.id.product_info_tv_tag_quickOverview);
		descriptionTagView=(TextView)rootView.findViewById(R.id.product_info_tv_tag_productDescription);
		quickOverviewView=(TextView)rootView.findViewById(R.id.product_info_tv_dicrip_quickOverview);
		descriptionView=(TextView)rootView.findViewById(R.id.product_info_tv_productDescription);
		specificationTagView=(TextView)rootView.findViewById(R.id.product_info_tv_tag_specification);
		specificationLayout=(LinearLayout)rootView.findViewById(R.id.product_info_ll_specification);
		optionView= (LinearLayout) rootView .findViewById(R.id.product_info_ll_optionView);
		addCartView= (TextView) rootView .findViewById(R.id.product_view_tv_menuAddCard);
		shareView= (TextView) rootView .findViewById(R.id.product_view_tv_menuShareing);
		addWishlistView= (TextView) rootView .findViewById(R.id.product_view_tv_menuAddWishlist);
		bottomMenu1 = (LinearLayout)rootView.findViewById(R.id.product_view_ll_bottomMenu1);
		// The alternate bottom bar is hidden and the one holding cart, share and wishlist is
		// shown.
		bottomMenu1.setVisibility(View.GONE);
		bottomMenu2 = (LinearLayout)rootView.findViewById(R.id.product_view_ll_bottomMenu2);
		bottomMenu2.setVisibility(View.VISIBLE);
		addCartView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		addWishlistView.setOnClickListener(this);
		descriptionTagView.setOnClickListener(this);
		// Sections start collapsed: id 1 with a right arrow, matching the toggle logic in onClick.
		descriptionTagView.setId(1);
		quickOverviewTagView.setOnClickListener(this);
		quickOverviewTagView.setId(1);
		specificationTagView.setOnClickListener(this);
		specificationTagView.setId(1);
		descriptionTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
		quickOverviewTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
		specificationTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
		checkMessageView= (TextView) rootView .findViewById(R.id.product_info_tv_checkMessage);
		checkButton = (Button) rootView.findViewById(R.id.product_info_btn_check);
		pincodeEdit = (EditText) rootView.findViewById(R.id.product_info_edt_pincode);
		// Caps the pincode input at 6 characters.
		pincodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6) });
		checkButton.setOnClickListener(this);
		relatedGridView=(GridViewScrollable) rootView .findViewById(R.id.product_info_gridView);
		saleImageView= (ImageView) rootView .findViewById(R.id.product_info_iv_sale);
		newImageView= (ImageView) rootView .findViewById(R.id.product_info_iv_new);
		offView= (TextView) rootView .findViewById(R.id.product_info_tv_off);
		checkMessageView.setVisibility(View.GONE);
		productImageView=(ImageView) rootView .findViewById(R.id.product_info_iv_productImage);
		progressBar = (ProgressBar) rootView.findViewById(R.id.product_info_progressBar);
		productImageView.setOnClickListener(this);
		
		
		// The load starts only after every view is bound, because the task is given this fragment.
		// Without a network, a dialog is shown and no product data is requested.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			new ProductInfoFullLoadTask(this, getActivity(), productId).execute();
		} else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet),getActivity(), false);
		}
		
		// The view is returned right away; the product content is filled in later by the load
		// task.
		return rootView;
	}

}
