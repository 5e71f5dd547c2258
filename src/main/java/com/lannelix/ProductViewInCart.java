/*
 * Shows one product's details and lets the user pick its custom options while keeping a running
 * price. onCreate binds the views and, when a network is available, starts a ProductDetailTask for
 * the productId taken from the intent. buildOptionViews inflates one row per option group and
 * hooks each input to a listener or text watcher. Every selection change goes through an add,
 * update or remove method, which edits the static selectedOptions list and then re-sums every
 * entry's price onto the static basePrice and writes the total to the static newPriceView. Because
 * those three are static, every instance shares them, and they must be set before any option
 * change.
 */
package com.lannelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannelix.adapter.ProductImagePagerAdapter;
import com.lannelix.adapter.SpinnerOptionAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.CirclePageIndicator;
import com.lannelix.comman.WishlistTask;
import com.lannelix.model.ImagePathList;
import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductViewInCart extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read from the "productId" intent extra in onCreate; used for the detail request and the
	 * wishlist request, and null if the extra is absent.
	 */
	private String productId;
	TextView productNameView, skuView, oldPriceView, inStockView,
			tagProductDescription, productDescriptionView,
			tagQuickOverview, quickOverviewView, offView,
			tagSpecification;
	/**
	 * Static so the static addToOptionJson can write the total; it holds the view from the most
	 * recently created instance.
	 */
	static TextView newPriceView;
	String shareText;
	LinearLayout specificationLayout;
	ViewPager imagePager;
	CirclePageIndicator pageIndicator;
	ProductImagePagerAdapter pagerAdapter;
	/**
	 * Shared list of chosen option values; each price method sums every entry's price, so an entry
	 * left here stays in the shown total. Must be non-null before any add, update or remove method
	 * runs.
	 */
	public static ArrayList<ProductOption> selectedOptions;
	private ActionBar actionBar;
	private KetanApplication app;
	ImageView saleIcon, newIcon;
	private ScrollView scrollView;
	private LinearLayout optionsLayout,bottomMenu1,bottomMenu2;
	/**
	 * Price before options; every recomputation adds the option sum to it, so it must be set
	 * before the first option change or unboxing throws.
	 */
	static 	Double basePrice;
	ImagePathList imagePathList;
	boolean inStock = false;
	ArrayList<OptionGroup> optionGroups = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info_new);
		actionBar = getSupportActionBar();
		// The bar is set to standard navigation with the Up button shown; taps on Up reach
		// onOptionsItemSelected as android.R.id.home.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Enable the Up button
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.mipmap.ic_launcher);
		// The home icon view may not exist in the hierarchy, so the padding is only applied when
		// it is found.
		ImageView view = (ImageView) findViewById(android.R.id.home);
		if (view != null) view.setPadding(15, 0, 0, 0);
		actionBar.setTitle("");
		actionBar.setDisplayShowTitleEnabled(false);
		app = (KetanApplication) getApplicationContext();
		// Each later network call uses this id, so a missing extra sends null on to the task and
		// to the wishlist request.
		productId = getIntent().getStringExtra("productId");

		scrollView = (ScrollView) findViewById(R.id.product_info_new_scrollView);
		productNameView = (TextView) findViewById(R.id.product_info_new_tv_productName);
		skuView = (TextView) findViewById(R.id.product_info_new_tv_sku);
		oldPriceView = (TextView) findViewById(R.id.product_info_new_tv_oldPrice);
		newPriceView = (TextView) findViewById(R.id.product_info_new_tv_newPrice);
		tagQuickOverview = (TextView) findViewById(R.id.product_info_new_tv_tag_quickOverview);
		tagProductDescription = (TextView) findViewById(R.id.product_info_new_tv_tag_productDescription);
		quickOverviewView = (TextView) findViewById(R.id.product_info_new_tv_dicrip_quickOverview);
		
		productDescriptionView = (TextView) findViewById(R.id.product_info_new_tv_productDescription);
		tagSpecification = (TextView) findViewById(R.id.product_info_new_tv_tag_specification);
		specificationLayout = (LinearLayout) findViewById(R.id.product_info_new_ll_specification);
		optionsLayout = (LinearLayout) findViewById(R.id.product_info_new_ll_optionView);
		bottomMenu1 = (LinearLayout) findViewById(R.id.product_view_ll_bottomMenu1);
		// Both bottom menus stay hidden on this screen.
		bottomMenu1.setVisibility(View.GONE);
		bottomMenu2 = (LinearLayout) findViewById(R.id.product_view_ll_bottomMenu2);
		bottomMenu2.setVisibility(View.GONE);

		// The three section headers reuse their view id as a toggle flag: 1 means collapsed and 2
		// means expanded, as read in onClick. Overwriting the id means findViewById with their
		// layout ids no longer finds them.
		tagProductDescription.setOnClickListener(this);
		tagProductDescription.setId(1);
		tagQuickOverview.setOnClickListener(this);
		tagQuickOverview.setId(1);
		tagSpecification.setOnClickListener(this);
		tagSpecification.setId(1);

		// Right arrow marks a collapsed section; onClick swaps it for the down arrow on expand.
		tagProductDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.aerrow_color_right, 0);
		tagQuickOverview.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.aerrow_color_right, 0);
		tagSpecification.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.aerrow_color_right, 0);

		saleIcon = (ImageView) findViewById(R.id.product_info_new_iv_sale);
		newIcon = (ImageView) findViewById(R.id.product_info_new_iv_new);
		offView = (TextView) findViewById(R.id.product_info_new_tv_off);
		imagePager = (ViewPager) findViewById(R.id.product_info_new_viewpager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.product_info_new_indicator);
		inStockView = (TextView) findViewById(R.id.product_info_new_tv_inStock);
		// The detail request is only started when a network is available; otherwise a dialog with
		// the no-internet message is shown and the page stays unfilled.
		if (AppUtils.isNetworkAvailable(this)) {

			new ProductDetailTask(ProductViewInCart.this, ProductViewInCart.this, productId)
					.execute();
		} else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name),
					getResources().getString(R.string.tag_noInternet),
					ProductViewInCart.this, false);
		}

	}

	/*
	 * Function to build the options view
	 */
	
	void buildOptionViews(ArrayList<OptionGroup> optionlist) {
		// Groups thousands in threes and always shows two decimals, e.g. 1234567.5 formats as
		// "1,234,567.50" with the default locale symbols.
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
		// Each group is dispatched on its type, compared case-insensitively; types not matched by
		// any branch get no view and never enter selectedOptions.
		for (int i = 0; i < optionlist.size(); i++) {
			// ---------------- Options of type time, date_time, date and file
			// get no view

			if (optionlist.get(i).getOptType().equalsIgnoreCase("time")
					|| optionlist.get(i).getOptType()
							.equalsIgnoreCase("date_time")
					|| optionlist.get(i).getOptType()
							.equalsIgnoreCase("date")
					|| optionlist.get(i).getOptType()
							.equalsIgnoreCase("file")
					) {

			} else if (optionlist.get(i).getOptType().equalsIgnoreCase("area")) {

				// Text-area option: the shared option layout is reused with its value container
				// hidden and its EditText shown as a four-line box.
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View optionView = li.inflate(
						R.layout.custome_oprtionview, null);
				LinearLayout subView = (LinearLayout) optionView
						.findViewById(R.id.custome_optioneview_ll_main);
				subView.setVisibility(View.GONE);
				final EditText editText = (EditText) optionView
						.findViewById(R.id.custome_optioneview_edt);
				editText.setVisibility(View.VISIBLE);
				TextView txtOptionTitle = (TextView) optionView
						.findViewById(R.id.custome_optioneview_tv_title);
				// The group price string is parsed as a double, so a non-numeric price throws
				// NumberFormatException. Only a non-zero price is appended, e.g. title "Engraving"
				// with price "150" reads "Engraving  + Rs.150.00".
				if (Double.valueOf(optionlist.get(i).getOptPrice().toString()) != 0) {

					txtOptionTitle.setText(optionlist.get(i).getOptTitle()
							+ "  + Rs."+df.format(Double.valueOf(optionlist.get(i).getOptPrice())).toString());
				} else {
					txtOptionTitle.setText(optionlist.get(i).getOptTitle());
				}
				editText.setMaxLines(4);
				editText.setMinLines(4);
				editText.setSingleLine(false);
				// The tag carries the option id that the watcher reads back on every change.
				editText.setTag(optionlist.get(i).getOptId());
				final int index = i;
				editText.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					// Each keystroke passes the whole current text, so updateOptionValues
					// overwrites one entry per option id instead of adding one per keystroke. The
					// group price stays in the total even if the text is cleared to empty.
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String optionId = editText.getTag().toString();
						updateOptionValues(optionId,editText.getText().toString(),""+ optionlist.get(index).getOptPrice());
					}
				});
			
				optionsLayout.addView(optionView);

			} else if (optionlist.get(i).getOptType().equalsIgnoreCase("field")) {
				// Single-line text option; it records its value the same way as the text area,
				// through updateOptionValues with the group price.
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View optionView = li.inflate(
						R.layout.custome_oprtionview, null);
				LinearLayout subView = (LinearLayout) optionView
						.findViewById(R.id.custome_optioneview_ll_main);
				TextView txtOptionTitle = (TextView) optionView
						.findViewById(R.id.custome_optioneview_tv_title);
				subView.setVisibility(View.GONE);
				final EditText editText = (EditText) optionView
						.findViewById(R.id.custome_optioneview_edt);
				editText.setVisibility(View.VISIBLE);
	

				if (Double.valueOf(optionlist.get(i).getOptPrice().toString()) != 0) {
					txtOptionTitle.setText(optionlist.get(i).getOptTitle()+ "  + Rs."+df.format(Double.valueOf(optionlist.get(i).getOptPrice())).toString());
				} else {
					txtOptionTitle.setText(optionlist.get(i).getOptTitle());
				}
				
				editText.setTag(optionlist.get(i).getOptId());
				editText.setSingleLine(true);
				final int index = i;

				editText.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String optionId = editText.getTag().toString();
						updateOptionValues(optionId,editText.getText().toString(),""+ optionlist.get(index).getOptPrice());
					}
				});
				optionsLayout.addView(optionView);



			}

			// ---------------- Builds option view for dropdown
			else if (optionlist.get(i).getOptType()
					.equalsIgnoreCase("drop_down")) {
				// Dropdown option: the spinner is fed the group's value list, and selection
				// handling is left to OptionSpinnerListener, which gets the whole list and this
				// group's position.
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View optionView = li.inflate(
						R.layout.custome_oprtionview, null);
				LinearLayout subView1 = (LinearLayout) optionView
						.findViewById(R.id.custome_optioneview_ll_main);
				subView1.setVisibility(View.GONE);
				Spinner spinner = (Spinner) optionView
						.findViewById(R.id.custome_optioneview_spi_spinner);
				spinner.setVisibility(View.VISIBLE);
				TextView txtOptionTitle = (TextView) optionView
						.findViewById(R.id.custome_optioneview_tv_title);
				txtOptionTitle.setText(optionlist.get(i).getOptTitle());
				SpinnerOptionAdapter spinnerAdapter = new SpinnerOptionAdapter(
						ProductViewInCart.this);
				// No price suffix is added to this title; any price display for dropdown values is
				// left to SpinnerOptionAdapter.
				spinnerAdapter.setValues((optionlist.get(i).getOptionList()));
				spinner.setAdapter(spinnerAdapter);
				final int poss = i;
				spinner.setOnItemSelectedListener(new OptionSpinnerListener(this, optionlist, poss));

				
				optionsLayout.addView(optionView);
	

				// ---------------- Builds option view for Multiple

			} else if (optionlist.get(i).getOptType()
					.equalsIgnoreCase("multiple")) {
				// Multiple-select option: one row with a label and a checkbox is inflated per
				// value into the multiple container.
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View optionView = li.inflate(
						R.layout.custome_oprtionview, null);
				LinearLayout subView1 = (LinearLayout) optionView
						.findViewById(R.id.custome_optioneview_ll_main);
				subView1.setVisibility(View.GONE);
				LinearLayout multipleLayout = (LinearLayout) optionView
						.findViewById(R.id.custome_optioneview_ll_multipal);
				multipleLayout.setVisibility(View.VISIBLE);
				TextView optionTitle = (TextView) optionView
						.findViewById(R.id.custome_optioneview_tv_title);
				optionTitle.setText(optionlist.get(i).getOptTitle());

				int index = i;

				for (int j = 0; j < optionlist.get(index).getOptionList()
						.size(); j++) {
					LayoutInflater li1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View rowView = li1.inflate(
							R.layout.drop_down_list_row, null);
					TextView label = (TextView) rowView
							.findViewById(R.DropDownList.SelectOption);
					CheckBox cb = (CheckBox) rowView
							.findViewById(R.DropDownList.checkbox);
					label.setText(optionlist.get(index).getOptionList().get(j)
							.getTitle());
					final int mulPos = index;
					final int pos = j;
					// Each checkbox listener is given the group index and the value index so it
					// can find the exact value in optionlist.
					cb.setOnCheckedChangeListener(new OptionToggleListener(this, optionlist, mulPos, pos));

					multipleLayout.addView(rowView);
				}

				optionsLayout.addView(optionView);
	

				// ---------------- Builds option view for RadioButton

			} else if (optionlist.get(i).getOptType()
					.equalsIgnoreCase("radio")) {
				// Radio option: a RadioGroup is built in code and added into the main container,
				// which stays visible for this type.
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View optionView = li.inflate(
						R.layout.custome_oprtionview, null);
				final LinearLayout subView1 = (LinearLayout) optionView
						.findViewById(R.id.custome_optioneview_ll_main);
				TextView optionTitle = (TextView) optionView
						.findViewById(R.id.custome_optioneview_tv_title);
				optionTitle.setText(optionlist.get(i).getOptTitle());
				final RadioButton[] rb = new RadioButton[optionlist.get(i)
						.getOptionList().size()];

				RadioGroup rg = new RadioGroup(this); // create the RadioGroup
				rg.setOrientation(RadioGroup.VERTICAL);
				// The option id rides on the group tag and is read back for the default selection
				// below.
				rg.setTag(optionlist.get(i).getOptId());
				final int index = i;

				for (int j = 0; j < optionlist.get(i).getOptionList().size(); j++) {
					rb[j] = new RadioButton(this);
					// Child ids equal their position, 0 to n-1, so a checked id maps directly to
					// an index in the group's value list.
					rb[j].setId(j);
					rg.addView(rb[j]);

					// A value price of exactly 0.0 shows only the title; otherwise the formatted
					// price is appended, e.g. "Red  + Rs. 20.00".
					if(Double.valueOf(optionlist.get(i).getOptionList().get(j).getPrice()) == 0.0){
						rb[j].setText(optionlist.get(i).getOptionList().get(j).getTitle());
					}else{
						rb[j].setText(optionlist.get(i).getOptionList().get(j).getTitle()+ "  + Rs. "+df.format(Double.valueOf(optionlist.get(i).getOptionList().get(j).getPrice())).toString());
					}
				}

				rg.setOnCheckedChangeListener(new OptionRadioListener(this, optionlist, index));
				// The first value is selected by default; with an empty value list rb[0] throws
				// ArrayIndexOutOfBoundsException. Checking it while the listener is already
				// attached lets the listener see this default as well.
				rb[0].setChecked(true);
				// addOption drops entries with this option id before adding the first value, so
				// the default ends up as one entry priced with the first value's price.
				addOption(rg.getTag().toString(), optionlist.get(i).getOptionList().get(0).getOptionTypeId(), optionlist.get(index).getOptionList().get(0).getPrice());

				subView1.addView(rg);
				optionsLayout.addView(optionView);
	

			}
			// ---------------- Builds option view for Check Box
			else if (optionlist.get(i).getOptType()
					.equalsIgnoreCase("checkbox")) {
				// Checkbox option: one CheckBox per value, labelled with its price when non-zero,
				// each with its own listener holding the group and value indexes.
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View optionView = li.inflate(
						R.layout.custome_oprtionview, null);
				LinearLayout subView = (LinearLayout) optionView
						.findViewById(R.id.custome_optioneview_ll_main);
				TextView optionTitle = (TextView) optionView
						.findViewById(R.id.custome_optioneview_tv_title);
				optionTitle.setText(optionlist.get(i).getOptTitle());
				final CheckBox[] cb = new CheckBox[optionlist.get(i)
						.getOptionList().size()];
				final int index = i;
				for (int j = 0; j < optionlist.get(i).getOptionList().size(); j++) {
					cb[j] = new CheckBox(this);
					if(Double.valueOf(optionlist.get(i).getOptionList().get(j).getPrice()) == 0.0){
						cb[j].setText(optionlist.get(i).getOptionList().get(j).getTitle());
					}else{
						cb[j].setText(optionlist.get(i).getOptionList().get(j).getTitle()+ "  + Rs."+df.format(Double.valueOf(optionlist.get(i).getOptionList().get(j).getPrice())).toString());
					}
					final int pos = j;
						cb[j].setOnCheckedChangeListener(new OptionCheckListener(this, optionlist, index, pos));

					subView.addView(cb[j]);
				}
				optionsLayout.addView(optionView);
		

			}
		}
	
	}
	/*
	 * Function to add Selected options
	 */
	
	public static void addToOptionJson(String opt_id,String opt_value_Id,String opt_value,String price){
		// Appends without removing earlier entries for the same option id, so several values of
		// one option can coexist, each adding its own price.
		ProductOption productOption = new ProductOption();
		productOption.setOptionId(opt_id);
		productOption.setOptionTypeId(opt_value_Id);
		productOption.setStrValues(opt_value);
		productOption.setPrice(price);
		selectedOptions.add(productOption);
		double price_double = 0.0;
		// Recomputes from scratch: e.g. basePrice 500.0 with entries priced "50" and "25.5" shows
		// "Rs. 575.50". Any price string that is not numeric throws NumberFormatException here.
		for(int i=0;i<selectedOptions.size();i++){
			price_double +=Double.valueOf(selectedOptions.get(i).getPrice()) ;
		}
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("Rs. "+ df.format(basePrice+ price_double));
	}
	/*
	 * Function to remove selected option 
	 */
	private void removeOptionById(String opt_id){
		// Drops entries whose option id matches case-insensitively, then refreshes the total
		// without them.
		for(int i=0;i<selectedOptions.size();i++){
			if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opt_id)){
				selectedOptions.remove(i);
			}
		}
		double price_double = 0.0;
		for(int i=0;i<selectedOptions.size();i++){
			price_double +=Double.valueOf(selectedOptions.get(i).getPrice()) ;
		}
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("Rs. "+ df.format(basePrice+ price_double));
		
	}
	/*
	 * Function to add  option
	 */
	private void addOption(String opt_id,String opt_value_Id,String price){
		// Replace semantics: entries for this option id are removed before the new value is added,
		// so one option holds one value. The stored text is empty since the choice is identified
		// by opt_value_Id.
		for(int i=0;i<selectedOptions.size();i++){
			if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opt_id)){
				selectedOptions.remove(i);
			}
		}
		ProductOption productOption = new ProductOption();
		productOption.setOptionId(opt_id);
		productOption.setOptionTypeId(opt_value_Id);
		productOption.setStrValues("");
		productOption.setPrice(price);
		selectedOptions.add(productOption);
		double price_double = 0.0;
			for(int i=0;i<selectedOptions.size();i++){
				price_double +=Double.valueOf(selectedOptions.get(i).getPrice()) ;
		}
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("Rs. "+ df.format(basePrice+ price_double));
	}
	final void updateOptionValues(String opt_id,String str_opt_value,String price){
		boolean containOption = false;
		int index_option = 0;
		// Scans the whole list, so index_option ends at the last entry with a matching id;
		// containOption separates "found at 0" from "not found".
		for(int i=0;i<selectedOptions.size();i++){
			if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opt_id)){
				containOption = true;
				index_option = i;
			}
		}
		// Not found: a new entry is appended with an empty value id and the typed text. Found at
		// any index: the text and price of that entry are overwritten in place, so the list does
		// not grow.
		if(index_option ==0 && containOption == false){
			ProductOption productOption = new ProductOption();
			productOption.setOptionId(opt_id);
			productOption.setOptionTypeId("");
			productOption.setStrValues(str_opt_value);
			productOption.setPrice(price);
			selectedOptions.add(productOption);
		}
		else if(containOption == true && index_option ==0){
			ProductOption productOption = selectedOptions.get(index_option);
			productOption.setStrValues(str_opt_value);
			productOption.setPrice(price);
		}
		else if(containOption == true && index_option !=0){
			ProductOption productOption = selectedOptions.get(index_option);
			productOption.setStrValues(str_opt_value);
			productOption.setPrice(price);
		}

		double price_double = 0.0;
		for(int i=0;i<selectedOptions.size();i++){
			price_double +=Double.valueOf(selectedOptions.get(i).getPrice()) ;
		}
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("Rs. "+ df.format(basePrice+ price_double));
	}
	/**
	 * Same lookup as updateOptionValues but stores a chosen value id instead of text; a new entry
	 * gets empty text, and an existing one keeps its text while its value id and price change.
	 */
	final void updateOptionTypeAndPrice(String opt_id,String opt_value_id,String price){
		boolean containOption = false;
		int index_option = 0;
		for(int i=0;i<selectedOptions.size();i++){
			if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opt_id)){
				containOption = true;
				index_option = i;
			}
		}
		// E.g. with entries for ids "7" and "9", calling with "9" updates index 1 in place;
		// calling with "12" appends a third entry.
		if(index_option ==0 && containOption == false){
		
			ProductOption productOption = new ProductOption();
			productOption.setOptionId(opt_id);
			productOption.setOptionTypeId(opt_value_id);

			productOption.setStrValues("");
			productOption.setPrice(price);
			selectedOptions.add(productOption);
		}
		else if(containOption == true && index_option ==0){
			ProductOption productOption = selectedOptions.get(index_option);
			productOption.setOptionTypeId(opt_value_id);
			productOption.setPrice(price);
		}
		else if(containOption == true && index_option !=0){
			ProductOption productOption = selectedOptions.get(index_option);
			productOption.setOptionTypeId(opt_value_id);
			productOption.setPrice(price);
		}
		double price_double = 0.0;
		for(int i=0;i<selectedOptions.size();i++){
			price_double +=Double.valueOf(selectedOptions.get(i).getPrice()) ;
		}
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("Rs. "+ df.format(basePrice+ price_double));
	}
	/*
	 * Function to remove selected option value 
	 */
	public void removeToOptionJson(String opt_id,String opt_value_Id,String opt_value){
		// An entry is removed only when option id, value id and text all match case-insensitively,
		// so other values of the same option stay selected. Any entry with a null value id or text
		// throws on this comparison.
		for(int i=0;i<selectedOptions.size();i++){
			if(selectedOptions.get(i).getOptionId().equalsIgnoreCase(opt_id) && selectedOptions.get(i).getOptionTypeId().equalsIgnoreCase(opt_value_Id) && selectedOptions.get(i).getStrValues().equalsIgnoreCase(opt_value)){
				selectedOptions.remove(i);
			}
		}
		double price_double = 0.0;
		for(int i=0;i<selectedOptions.size();i++){
			price_double +=Double.valueOf(selectedOptions.get(i).getPrice()) ;
		}
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("Rs. "+ df.format(basePrice+ price_double));
	}
	@Override
	public void onClick(View view) {
		// Views are matched by reference, not id, since all three headers start with id 1.
		if (tagProductDescription == view) {
			// Id 1 means collapsed: expand, switch to the down arrow and set id 2; otherwise
			// collapse and reset to 1.
			if (view.getId() == 1) {
				productDescriptionView.setVisibility(View.VISIBLE);
				productDescriptionView.requestFocus();
				// Scrolls to the bottom so the newly shown text is brought into view.
				scrollView.fullScroll(View.FOCUS_DOWN);
				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.aerrow_down, 0);
				view.setId(2);
			} else {
				productDescriptionView.setVisibility(View.GONE);
				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.aerrow_color_right, 0);
				view.setId(1);
			}
		} else if (tagQuickOverview == view) {
			if (view.getId() == 1) {
				quickOverviewView.setVisibility(View.VISIBLE);
				quickOverviewView.requestFocus();
				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.aerrow_down, 0);
				scrollView.fullScroll(View.FOCUS_DOWN);
				view.setId(2);
			} else {
				quickOverviewView.setVisibility(View.GONE);
				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.aerrow_color_right, 0);
				view.setId(1);
			}
		} else if (tagSpecification == view) {
			if (view.getId() == 1) {
				// Unlike the other two sections, the specification section expands without
				// scrolling.
				specificationLayout.setVisibility(View.VISIBLE);
				specificationLayout.getChildCount();
				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.aerrow_down, 0);
				view.setId(2);
			} else {
				specificationLayout.setVisibility(View.GONE);
				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.aerrow_color_right, 0);
				view.setId(1);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected; both are shown in the
		// bar when space allows.
		menu.add(0, 0, 0, "Wishlist")
				.setIcon(R.drawable.more_menu_wishlist)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.add(0, 1, 0, "Share")
				.setIcon(R.drawable.more_menu_sharethe_app)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// The wishlist request needs a network; otherwise the same no-internet dialog as in
			// onCreate is shown.
			if (AppUtils.isNetworkAvailable(ProductViewInCart.this)) {

				new WishlistTask(this, productId).execute();
			} else {
				AppUtils.displayDialog(getResources().getString(
						R.string.app_name), getResources().getString(
						R.string.tag_noInternet), ProductViewInCart.this, false);
			}
			break;
			case 1:
				// Shares as plain text through the system chooser flow, using the product name
				// view's current text as subject and shareText as body, whatever it holds at tap
				// time.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, productNameView
						.getText().toString());
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
				break;
			// The Up button closes this screen instead of navigating to a parent activity.
			case android.R.id.home:
			finish();
			break;
		default:
			// Unhandled items go to the superclass, whose result is returned as is; handled items
			// return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


}
