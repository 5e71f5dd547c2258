/*
 * Shows one product's full detail screen: images, name, prices, collapsible description, quick
 * overview and specification sections, the product's custom options, and a bottom bar for cart,
 * share and wishlist. onCreateView binds the views, picks a bottom bar from the "setmenu" argument
 * and starts ProductViewFullDetailTask when a network is available. buildOptionViews turns a list
 * of option groups into input widgets, and each widget's listener writes the user's choice into
 * the static cartOptions list. Every change to that list recomputes the shown price as basePrice
 * plus the sum of the chosen options' prices. Before AddToCartTask sends the chosen options, they
 * are checked against the required groups held in options.
 */
package com.lannelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannelix.KetanApplication;
import com.lannelix.MainActivity;
import com.lannelix.R;
import com.lannelix.adapter.ProductImagePagerAdapter;
import com.lannelix.adapter.SpinnerOptionAdapter;
import com.lannelix.comman.AddToCartTask;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.CirclePageIndicator;
import com.lannelix.comman.WishlistTask;
import com.lannelix.model.ImagePathList;
import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductToViewFullFragment extends Fragment implements
		View.OnClickListener {

	private String productId;
	ProductImagePagerAdapter pagerAdapter;
	ImagePathList productInfo;
	/**
	 * Starts false, so updateCartButton shows "Sold Out" until this is set to true.
	 */
	boolean inStock = false;
	TextView productNameText,addCartButton,wishlistButton,shareButton,descriptionText,oldPriceText,quickOverviewText,offText
				,quickOverviewToggle,descriptionToggle,specificationToggle,skuText;
	 ImageView saleImage,newImage;
	/**
	 * Static so that the static addToOptionJson and removeToOptionJson can rewrite the shown
	 * total; it points at the view of the most recently created instance.
	 */
	static TextView priceText;
	private LinearLayout optionContainer,bottomMenuTwo, bottomMenuOne;
	/**
	 * Option groups of the product; areRequiredOptionsFilled reads their required flags and ids.
	 */
	ArrayList<OptionGroup> options=new ArrayList<OptionGroup>();
	// Options chosen by the user; their prices are added to basePrice
	public static ArrayList<ProductOption>cartOptions;
	private TextView stockText;
	LinearLayout specificationContainer;
	private KetanApplication app;
	/**
	 * Price before options. Every recalculation unboxes it, so it must be set before any option
	 * change or it throws.
	 */
	static Double basePrice;
	private View rootView;
	private ScrollView scrollView;
	ViewPager productViewPager;
	CirclePageIndicator pageIndicator;
	private String menuType;
	public static String menuFull = "full";
	/**
	 * setupBottomMenu compares the "setmenu" argument with these values exactly, so callers must
	 * pass the same strings.
	 */
	public static String menuHalf = "hafe";
	public static String menuNone = "noMenu";
	/**
	 * Two fixed decimals with comma grouping, for example 1234.5 becomes "1,234.50".
	 */
	static DecimalFormat priceFormat=new DecimalFormat("###,###,###,###,###,##0.00") ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Pan mode keeps the focused option text box visible when the keyboard opens, instead of
		// resizing the layout.
		getActivity().getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Both arguments are read without a null check. menuType is later used in equals, so
		// "setmenu" must be present.
		productId=getArguments().getString("productId");
		menuType = getArguments().getString("setmenu");
		rootView=inflater.inflate(R.layout.product_info_new, container,false);
		app=(KetanApplication)getActivity().getApplicationContext();
		scrollView=(ScrollView)rootView.findViewById(R.id.product_info_new_scrollView);
		productNameText=(TextView)rootView.findViewById(R.id.product_info_new_tv_productName);
		skuText=(TextView)rootView.findViewById(R.id.product_info_new_tv_sku);
		oldPriceText=(TextView)rootView.findViewById(R.id.product_info_new_tv_oldPrice);
		priceText=(TextView)rootView.findViewById(R.id.product_info_new_tv_newPrice);
		quickOverviewToggle=(TextView)rootView.findViewById(R.id.product_info_new_tv_tag_quickOverview);
		descriptionToggle=(TextView)rootView.findViewById(R.id.product_info_new_tv_tag_productDescription);
		quickOverviewText=(TextView)rootView.findViewById(R.id.product_info_new_tv_dicrip_quickOverview);
		descriptionText=(TextView)rootView.findViewById(R.id.product_info_new_tv_productDescription);
		specificationToggle=(TextView)rootView.findViewById(R.id.product_info_new_tv_tag_specification);
		specificationContainer=(LinearLayout)rootView.findViewById(R.id.product_info_new_ll_specification);
		optionContainer=(LinearLayout)rootView.findViewById(R.id.product_info_new_ll_optionView);
		productViewPager=(ViewPager)rootView.findViewById(R.id.product_info_new_viewpager);
		pageIndicator=(CirclePageIndicator)rootView.findViewById(R.id.product_info_new_indicator);
		stockText=(TextView)rootView.findViewById(R.id.product_info_new_tv_inStock);
		// Must run after rootView and menuType are assigned, because it looks up the menu views
		// and reads the menu type.
		setupBottomMenu();
		descriptionToggle.setOnClickListener(this);
		// Id 1 marks a collapsed section and 2 an expanded one. onClick flips between them, so all
		// three toggles start collapsed with a right arrow.
		descriptionToggle.setId(1);
		quickOverviewToggle.setOnClickListener(this);
		quickOverviewToggle.setId(1);
		specificationToggle.setOnClickListener(this);
		specificationToggle.setId(1);
		descriptionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
		quickOverviewToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
		specificationToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
		saleImage=(ImageView)rootView.findViewById(R.id.product_info_new_iv_sale);
		newImage=(ImageView)rootView.findViewById(R.id.product_info_new_iv_new);
		offText=(TextView)rootView.findViewById(R.id.product_info_new_tv_off);
		// Without a network no detail request is made, so the screen keeps only its static layout
		// and the dialog explains why.
		if(AppUtils.isNetworkAvailable(getActivity())){
			new ProductViewFullDetailTask(this, getActivity(), productId).execute();
		}else{
			AppUtils.displayDialog(getResources().getString(R.string.app_name)
					, getResources().getString(R.string.tag_noInternet), getActivity(), false);
		}
		return rootView;
	}
	/**
	 * Pops this screen's back stack first. The activity's own back handling runs only when nothing
	 * is stacked.
	 */
	public void onBackPressed(){
		if(getFragmentManager().getBackStackEntryCount() > 0){
			getFragmentManager().popBackStack();
		}
		else{
			getActivity().onBackPressed();
		}
	}
	/**
	 * Appends a choice without checking for duplicates, then re-sums every chosen price. For
	 * example, basePrice 10.0 with chosen prices "2.5" and "1" shows "$13.50". Each price must
	 * parse as a double or Double.valueOf throws NumberFormatException.
	 */
	public static void addToOptionJson(String optionID,String optionTypeID,String value,String price ){
		ProductOption option=new ProductOption();
		option.setOptionId(optionID);
		option.setOptionTypeId(optionTypeID);
		option.setStrValues(value);
		option.setPrice(price);
		cartOptions.add(option);
		Double totalPrice=0.0;
		for(int i=0;i<cartOptions.size();i++){
			totalPrice=totalPrice+Double.valueOf(cartOptions.get(i).getPrice());
		}
		DecimalFormat f=new DecimalFormat("###,###,###,###,###,##0.00");
		priceText.setText("$"+f.format(basePrice+totalPrice));
	}
	/**
	 * An entry is removed only when id, type id and value all match, ignoring case. The total is
	 * then recomputed the same way as in addToOptionJson.
	 */
	public static void removeToOptionJson(String optionID,String optionTypeID,String value, String price ){
			for(int i=0;i<cartOptions.size();i++){
				if(cartOptions.get(i).getOptionId().equalsIgnoreCase(optionID)){
					if(cartOptions.get(i).getOptionTypeId().equalsIgnoreCase(optionTypeID)){
						if(cartOptions.get(i).getStrValues().equalsIgnoreCase(value)){
							cartOptions.remove(i);	
						}
					}
				}
			}
			Double totalPrice=0.0;
			for(int i=0;i<cartOptions.size();i++){
				totalPrice=totalPrice+Double.valueOf(cartOptions.get(i).getPrice());
			}
			DecimalFormat f=new DecimalFormat("###,###,###,###,###,##0.00");
			priceText.setText("$"+f.format(basePrice+totalPrice));
	}
	// Adds the option or updates its selected type and price, then refreshes the total
	final void updateOptionTypeAndPrice(String optionID,String optionTypeID ,String price){
		// The scan keeps the last index whose option id matches. If nothing matches, id stays 0
		// and isFind stays false, which selects the append branch.
		boolean isFind=false;
		int id=0;
		for(int i=0;i<cartOptions.size();i++){
			if(cartOptions.get(i).getOptionId().equalsIgnoreCase(optionID)){
				isFind=true;
				id=i;
			}
		}
		// A new entry gets an empty value, because this path tracks a chosen type rather than
		// typed text. Both found branches update the same fields in place, so each option id keeps
		// one entry.
		if(id==0&&isFind==false){
			ProductOption option=new ProductOption();
			option.setOptionId(optionID);
			option.setOptionTypeId(optionTypeID);
			option.setStrValues("");
			option.setPrice(price);
			cartOptions.add(option);
		}else if(isFind&&id==0){
			ProductOption option=cartOptions.get(id);
			option.setOptionTypeId(optionTypeID);
			option.setPrice(price);
		}else if(isFind&&id!=0){
			ProductOption option=cartOptions.get(id);
			option.setOptionTypeId(optionTypeID);
			option.setPrice(price);
		}
		Double totalPrice=0.0;
		for(int i=0;i<cartOptions.size();i++){
			totalPrice=totalPrice+Double.valueOf(cartOptions.get(i).getPrice());
		}
		DecimalFormat f=new DecimalFormat("###,###,###,###,###,##0.00");
		priceText.setText("$"+f.format(basePrice+totalPrice));
	}
	// Adds the option or updates its entered text and price, then refreshes the total
	final void updateOptionValue(String optionID, String value,String price){
		// Same lookup as updateOptionTypeAndPrice, but for text options. The entry's value holds
		// the typed text and its type id stays empty.
		boolean isFind=false;
		int id=0;
		for(int i=0;i<cartOptions.size();i++){
			if(cartOptions.get(i).getOptionId().equalsIgnoreCase(optionID)){
				isFind=true;
				id=i;
			}
		}
		if(id==0&&isFind==false){
			ProductOption option=new ProductOption();
			option.setOptionId(optionID);
			option.setOptionTypeId("");
			option.setStrValues(value);
			option.setPrice(price);
			cartOptions.add(option);
		}else if(isFind&&id==0){
			ProductOption option=cartOptions.get(id);
			option.setStrValues(value);
			option.setPrice(price);
		}else if(isFind&&id!=0){
			ProductOption option=cartOptions.get(id);
			option.setStrValues(value);
			option.setPrice(price);
		}
		Double totalPrice=0.0;
		for(int i=0;i<cartOptions.size();i++){
			totalPrice=totalPrice+Double.valueOf(cartOptions.get(i).getPrice());
		}
		DecimalFormat f=new DecimalFormat("###,###,###,###,###,##0.00");
		priceText.setText("$"+f.format(basePrice+totalPrice));
	}
	/**
	 * The view id doubles as state. onClick adds to cart only while the id is 1, so a sold-out
	 * button (id 3) does nothing. addCartButton is assigned only for the full and half menus.
	 */
	final void updateCartButton(){
		if(inStock){
			addCartButton.setId(1);
			addCartButton.setText("+Cart");
			addCartButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cart_add_wight, 0, 0);
			stockText.setVisibility(View.VISIBLE);
		}else{
			addCartButton.setId(3);
			addCartButton.setText("Sold Out");
			stockText.setVisibility(View.GONE);
			addCartButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	/**
	 * Drops entries whose option id matches, whatever their type, then re-sums the total over what
	 * is left.
	 */
	final void removeOption(String optionID,String optionTypeID){
		for(int i=0;i<cartOptions.size();i++){
			if(cartOptions.get(i).getOptionId().equalsIgnoreCase(optionID)){
				cartOptions.remove(i);
			}
		}
		Double totalPrice=0.0;
		for(int i=0;i<cartOptions.size();i++){
			totalPrice=totalPrice+Double.valueOf(cartOptions.get(i).getPrice());
		}
		DecimalFormat f=new DecimalFormat("###,###,###,###,###,##0.00");
		priceText.setText("$"+f.format(basePrice+totalPrice));
	}
	/**
	 * Replaces any entry for this option id with a fresh one, so a single-choice option holds just
	 * its latest type and price. For example, switching a radio from a choice priced "2" to one
	 * priced "5" moves the total from base+2 to base+5.
	 */
	final void addOption( String optionID,String optionTypeID,String price){
		for(int i=0;i<cartOptions.size();i++){
			if(cartOptions.get(i).getOptionId().equalsIgnoreCase(optionID)){
				cartOptions.remove(i);
			}
		}
		ProductOption option = new ProductOption();
		option.setOptionId(optionID);
		option.setOptionTypeId(optionTypeID);
		option.setStrValues("");
		option.setPrice(price);
		cartOptions.add(option);
		Double totalPrice=0.0;
		for(int i=0;i<cartOptions.size();i++){
			totalPrice=totalPrice+Double.valueOf(cartOptions.get(i).getPrice());
		}
		DecimalFormat f=new DecimalFormat("###,###,###,###,###,##0.00");
		priceText.setText("$"+f.format(basePrice+totalPrice));
	}
	final void buildOptionViews(ArrayList<OptionGroup>optionList){
		// Builds one inflated option row per supported group and appends it to optionContainer. It
		// adds rows and never clears the container, so calling it twice shows every option twice.
		DecimalFormat f=new DecimalFormat("###,###,###,###,###,##0.00");
		for(int i=0;i<optionList.size();i++){
			// Time, date, date_time and file options get no widget and are also left out of the
			// required check in areRequiredOptionsFilled.
			if(optionList.get(i).getOptType().equalsIgnoreCase("time")||optionList.get(i).getOptType().equalsIgnoreCase("date_time")||optionList.get(i).getOptType().equalsIgnoreCase("date")
					||optionList.get(i).getOptType().equalsIgnoreCase("file")){
				continue;
			}
			else if(optionList.get(i).getOptType().equalsIgnoreCase("area")){
				View v=new View(getActivity());
				LayoutInflater l = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				v=l.inflate(R.layout.custome_oprtionview, null);
				LinearLayout ll=(LinearLayout)v.findViewById(R.id.custome_optioneview_ll_main);
				// Each option row shares one layout: the main container is hidden and only the
				// widget for this type is shown.
				ll.setVisibility(View.GONE);
				EditText e=(EditText)v.findViewById(R.id.custome_optioneview_edt);
				e.setVisibility(View.VISIBLE);
				TextView t=(TextView)v.findViewById(R.id.custome_optioneview_tv_title);
				// The title carries a "+" and the formatted price only for a nonzero price, for
				// example "Gift note  +" followed by the payment string and "2.00".
				Double oprPrice=Double.valueOf(optionList.get(i).getOptPrice().toString());
				if(oprPrice!=0.0){
					t.setText(optionList.get(i).getOptTitle()+"  +"+getResources().getString(R.string.app_payment)+f.format(Double.valueOf(optionList.get(i).getOptPrice())));
				}else{
					t.setText(optionList.get(i).getOptTitle());
				}
				e.setMaxLines(4);
				e.setMinLines(4);
				e.setSingleLine(false);
				// The tag holds the option id, so the text watcher can tell which option the typed
				// text belongs to.
				e.setTag(optionList.get(i).getOptId());
				e.addTextChangedListener(new AreaTextWatcher(this,e, optionList, i));
				optionContainer.addView(v);
			}		
		else if(optionList.get(i).getOptType().equalsIgnoreCase("field")){
			View v=new View(getActivity());
			LayoutInflater l = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
			v=l.inflate(R.layout.custome_oprtionview, null);
			LinearLayout ll=(LinearLayout)v.findViewById(R.id.custome_optioneview_ll_main);
			TextView t=(TextView)v.findViewById(R.id.custome_optioneview_tv_title);
			ll.setVisibility(View.GONE);
			EditText e=(EditText)v.findViewById(R.id.custome_optioneview_edt);
			e.setVisibility(View.VISIBLE);
			Double oprPrice=Double.valueOf(optionList.get(i).getOptPrice().toString());
			if(oprPrice!=0.0){
				t.setText(optionList.get(i).getOptTitle()+"  +"+getResources().getString(R.string.app_payment)+f.format(Double.valueOf(optionList.get(i).getOptPrice())));
			}else{
				t.setText(optionList.get(i).getOptTitle());
			}
			e.setTag(optionList.get(i).getOptId());
			// Single-line entry is the only difference from the area branch, which allows four
			// lines.
			e.setSingleLine(true);
			e.addTextChangedListener(new FieldTextWatcher(this,e, optionList, i));
			optionContainer.addView(v);
		}
		else if(optionList.get(i).getOptType().equalsIgnoreCase("drop_down")){
			View v=new View(getActivity());
			LayoutInflater l = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
			v=l.inflate(R.layout.custome_oprtionview, null);
			LinearLayout ll=(LinearLayout)v.findViewById(R.id.custome_optioneview_ll_main);
			ll.setVisibility(View.GONE);
			Spinner s=(Spinner)v.findViewById(R.id.custome_optioneview_spi_spinner);
			s.setVisibility(View.VISIBLE);
			TextView t=(TextView)v.findViewById(R.id.custome_optioneview_tv_title);
			t.setText(optionList.get(i).getOptTitle());
			SpinnerOptionAdapter optionSpinnerAdapter=new SpinnerOptionAdapter(getActivity());
			// The spinner lists the group's choices. Selection changes go to
			// OptionSpinnerSelectListener with the group index i.
			optionSpinnerAdapter.setValues(optionList.get(i).getOptionList());
			s.setAdapter(optionSpinnerAdapter);
			s.setOnItemSelectedListener(new OptionSpinnerSelectListener(this,optionList,i));
			optionContainer.addView(v);
		}
		else if(optionList.get(i).getOptType().equalsIgnoreCase("multiple")){
			View v=new View(getActivity());
			LayoutInflater l = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
			v=l.inflate(R.layout.custome_oprtionview, null);
			LinearLayout ll=(LinearLayout)v.findViewById(R.id.custome_optioneview_ll_main);
			ll.setVisibility(View.GONE);
			LinearLayout	 ll1=(LinearLayout)v.findViewById(R.id.custome_optioneview_ll_multipal);
			ll1.setVisibility(View.VISIBLE);
			TextView t=(TextView)v.findViewById(R.id.custome_optioneview_tv_title);
			t.setText(optionList.get(i).getOptTitle());
			// One row with a label and a checkbox is inflated per choice. The listener gets both
			// the group index i and the choice index j, so each box maps to its choice.
			for(int j=0;j<optionList.get(i).getOptionList().size();j++){
				View vs=new View(getActivity());
				LayoutInflater lis = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				vs=lis.inflate(R.layout.drop_down_list_row, null);
				TextView tt=(TextView)vs.findViewById(R.DropDownList.SelectOption);
				CheckBox c=(CheckBox)vs.findViewById(R.DropDownList.checkbox);
				tt.setText(optionList.get(i).getOptionList().get(j).getTitle());
				c.setOnCheckedChangeListener(new OptionCheckListener(this, optionList, i, j));
				ll1.addView(vs);
			}
			optionContainer.addView(v);
		}
		else if(optionList.get(i).getOptType().equalsIgnoreCase("radio")){
			View v=new View(getActivity());
			LayoutInflater l = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
			v=l.inflate(R.layout.custome_oprtionview, null);
			LinearLayout ll=(LinearLayout)v.findViewById(R.id.custome_optioneview_ll_main);
			TextView t=(TextView)v.findViewById(R.id.custome_optioneview_tv_title);
			t.setText(optionList.get(i).getOptTitle());
			// Radio ids are set to the choice index j, so a checked id identifies the choice
			// within the group. The tag on the group holds the option id.
			RadioButton rb[]=new RadioButton[optionList.get(i).getOptionList().size()];
			RadioGroup rg= new RadioGroup(getActivity());
			rg.setOrientation(RadioGroup.VERTICAL);
			rg.setTag(optionList.get(i).getOptId());
			for(int j=0;j<optionList.get(i).getOptionList().size();j++){
				rb[j] = new RadioButton(getActivity());
				rb[j].setId(j);
				rg.addView(rb[j]);
				Double totalPrice=Double.valueOf(optionList.get(i).getOptionList().get(j).getPrice());
				if(totalPrice==0.0){
					rb[j].setText(optionList.get(i).getOptionList().get(j).getTitle());
				}else{
					// Nonzero prices are appended to the label in the same form as area and field
					// titles.
					rb[j].setText(optionList.get(i).getOptionList().get(j).getTitle()+"  +"+getResources().getString(R.string.app_payment)+f.format(Double.valueOf(optionList.get(i).getOptionList().get(j).getPrice())));
				}
			}
			rg.setOnCheckedChangeListener(new ViewFullOptionRadioListener(this, optionList, i));
			// The first choice is preselected and counted in the price
			rb[0].setChecked(true);
			// Records the first choice's type id and price, so the shown total includes the
			// preselected radio from the start.
			addOption(rg.getTag().toString(),optionList.get(i).getOptionList().get(0).getOptionTypeId(),optionList.get(i).getOptionList().get(0).getPrice());
			ll.addView(rg);
			optionContainer.addView(v);
		}
		else if(optionList.get(i).getOptType().equalsIgnoreCase("checkbox")){
			View v=new View(getActivity());
			LayoutInflater l = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
			v=l.inflate(R.layout.custome_oprtionview, null);
			LinearLayout ll=(LinearLayout)v.findViewById(R.id.custome_optioneview_ll_main);
			TextView t=(TextView)v.findViewById(R.id.custome_optioneview_tv_title);
			t.setText(optionList.get(i).getOptTitle());
			CheckBox chk[]=new CheckBox[optionList.get(i).getOptionList().size()];
			for(int j=0;j<optionList.get(i).getOptionList().size();j++){
				chk[j]=new CheckBox(getActivity());
				Double totalPrice=Double.valueOf(optionList.get(i).getOptionList().get(j).getPrice());
				if(totalPrice==0.0){
					chk[j].setText(optionList.get(i).getOptionList().get(j).getTitle());
				}else{
					chk[j].setText(optionList.get(i).getOptionList().get(j).getTitle()+"  +"+getResources().getString(R.string.app_payment)+f.format(Double.valueOf(optionList.get(i).getOptionList().get(j).getPrice())));
				}
				// Each checkbox reports its own group and choice indexes, so several choices of
				// one group can be on at once.
				chk[j].setOnCheckedChangeListener(new ViewFullOptionToggleListener(this, optionList, i, j));
				ll.addView(chk[j]);
			}
			optionContainer.addView(v);
		}
	}
}
	// True when every required option, except time, date and file types, has a chosen value
	private boolean areRequiredOptionsFilled() {
		// Collects the ids of required groups of the supported types, then strikes off each id
		// found among the chosen options, ignoring case. For example, required ids [5, 7] with
		// only 5 chosen leaves [7], so the result is false. With no required groups the list is
		// empty and the result is true.
		boolean canContinue = false;
		ArrayList<String>requiredId=new ArrayList<String>();
		for(int i=0;i<options.size();i++){
			if(options.get(i).isOptIsRequired()){
				if(!options.get(i).getOptType().equalsIgnoreCase("time")&&!options.get(i).getOptType().equalsIgnoreCase("date_time")&&!options.get(i).getOptType().equalsIgnoreCase("date")
						&&!options.get(i).getOptType().equalsIgnoreCase("file")){
					requiredId.add(options.get(i).getOptId());
					Log.v("add id ", options.get(i).getOptId());
				}
			}
		}
		Log.v("after chek remaider list", requiredId.size()+"");
		for(int i=0;i<cartOptions.size();i++){
			for(int j=0;j<requiredId.size();j++){
				Log.v("option id ", ""+requiredId.get(j).toString()+"  "+cartOptions.get(i).getOptionId());
				if(requiredId.get(j).toString().equalsIgnoreCase(cartOptions.get(i).getOptionId())){
					requiredId.remove(j);
				}
			}
		}
		if(requiredId.size()==0){
			canContinue=true;
		}
		return canContinue;
	}
	@Override
	public void onClick(View view) {
		// Clicks are told apart by comparing against the stored views. A button left unassigned by
		// setupBottomMenu is null and never matches.
		if(view==addCartButton){
			Log.v("option Size", "" + cartOptions.size());
			if(addCartButton.getId()==1){
				// A blank stored customerId counts as logged out, and the user is sent to login
				// instead of adding to cart.
				if(app.getSharedPreferences().getString("customerId", "").trim().length()>0){
		            if(areRequiredOptionsFilled()){
		            	// The quantity is always 1, and the shared cartOptions list is passed as
		            	// the chosen options. The host activity is cast to MainActivity to refresh
		            	// its cart data.
		            	new AddToCartTask(getActivity(), productId, 1,cartOptions).execute();
		            	((MainActivity)getActivity()).cartsetData();
		            }else{
		            	Toast.makeText(getActivity(), "Please add your Option", Toast.LENGTH_SHORT).show();
		            }
				      
				}else{
					// Login replaces this screen inside R.id.container. The "beckScreen" argument
					// and the back stack name both carry "productviewfull", so back returns here.
					Fragment fragment = new LoginFragment();
					Bundle b = new Bundle();
					b.putString("beckScreen", "productviewfull");
					fragment.setArguments(b);
					FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
					trans.replace(R.id.container,fragment);
					trans.addToBackStack("productviewfull");
					trans.commit();
				}
				}
		}else if(descriptionToggle==view){
			if(view.getId()==1){
				descriptionText.setVisibility(View.VISIBLE);
				// Focus and a scroll to the bottom bring the newly shown text into view.
				descriptionText.requestFocus();
				scrollView.fullScroll(View.FOCUS_DOWN);
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
				view.setId(2);
			}else{
				descriptionText.setVisibility(View.GONE);
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
				view.setId(1);
			}
		}else if(quickOverviewToggle==view){
			if(view.getId()==1){
				quickOverviewText.setVisibility(View.VISIBLE);
				quickOverviewText.requestFocus();
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
				scrollView.fullScroll(View.FOCUS_DOWN);
				view.setId(2);
			}else{
				quickOverviewText.setVisibility(View.GONE);
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
				view.setId(1);
			}
		}else if(specificationToggle==view){
			// The specification section only changes visibility and arrow; unlike the other two
			// sections it neither takes focus nor scrolls.
			if(view.getId()==1){
				specificationContainer.setVisibility(View.VISIBLE);
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_down, 0);
				view.setId(2);
			}else{
				specificationContainer.setVisibility(View.GONE);
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
				view.setId(1);
			}
		}else if(shareButton ==view){
			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_SUBJECT, productNameText.getText().toString());
			// The share text comes from the share button's tag, so that tag must be set before a
			// click or toString fails on null.
			i.putExtra(Intent.EXTRA_TEXT, view.getTag().toString());
			i.setType("text/plain");
			startActivity(i);
		}
		else if(wishlistButton ==view){
			// Wishlist needs both a login and a network; each missing one gets its own message.
			if(app.getSharedPreferences().getString("customerId", "").trim().length()>0){
				if(AppUtils.isNetworkAvailable(getActivity())){
					new WishlistTask(getActivity(), productId).execute();
				}else{
					AppUtils.displayDialog(getActivity().getResources().getString(R.string.app_name)
							, getActivity().getResources().getString(R.string.tag_noInternet), getActivity(), false);
				}
			}else{
				Toast.makeText(getActivity(), getResources().getString(R.string.msg_loginVelid), Toast.LENGTH_SHORT).show();
			}
		}
	}	
	/**
	 * The full menu uses the second bar with cart, share and wishlist. The half menu uses the
	 * first bar with cart and share only, so wishlistButton stays null. The no-menu case hides
	 * both bars and leaves all three buttons unassigned.
	 */
	private void setupBottomMenu() {
		bottomMenuOne = (LinearLayout)rootView.findViewById(R.id.product_view_ll_bottomMenu1);
		bottomMenuTwo = (LinearLayout)rootView.findViewById(R.id.product_view_ll_bottomMenu2);
		if(menuType.equals(menuFull)){
			bottomMenuTwo.setVisibility(View.VISIBLE);
			bottomMenuOne.setVisibility(View.GONE);
			addCartButton=(TextView)rootView.findViewById(R.id.product_view_tv_menuAddCard);
			shareButton=(TextView)rootView.findViewById(R.id.product_view_tv_menuShareing);
			wishlistButton=(TextView)rootView.findViewById(R.id.product_view_tv_menuAddWishlist);
			addCartButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			wishlistButton.setOnClickListener(this);
		}else if(menuType.equals(menuHalf)){
			bottomMenuTwo.setVisibility(View.GONE);
			bottomMenuOne.setVisibility(View.VISIBLE);
			addCartButton=(TextView)rootView.findViewById(R.id.product_view_tv_addCard);
			shareButton=(TextView)rootView.findViewById(R.id.product_view_tv_share);
			addCartButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
		}else if(menuType.equals(menuNone)){
			bottomMenuTwo.setVisibility(View.GONE);
			bottomMenuOne.setVisibility(View.GONE);
		}
		
	}
	
}
