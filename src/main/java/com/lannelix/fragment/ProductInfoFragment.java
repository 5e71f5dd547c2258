/*
 * Shows one product's details, lets the shopper pick its custom options, keeps a running price and
 * sends the product to the cart. onCreateView binds the widgets and starts ProductDetailTask when
 * a network is available. addOptionViews then builds one input block per supported option group,
 * and each block's listener reports choices back. The add, remove, update and replace helpers keep
 * the static selectedOptions list in step with those choices, and each of them rewrites
 * newPriceView as basePrice plus the sum of every selected price. onClick checks that required
 * options are present before it starts ProductAddToCartTask.
 */
package com.lannelix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.CirclePageIndicator;
import com.lannelix.model.ImagePathList;
import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The view ids of the three section headers and of the cart button double as state flags. A header
 * with id 1 is collapsed and one with id 2 is expanded. The cart button is active only while its
 * id is 1, and updateCartButton sets it to 3 when the product is sold out.
 */
public class ProductInfoFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	String wishlistId;
	private KetanApplication app;
	ImagePathList product;
	TextView productNameView, skuView, oldPriceView,
			descriptionTagView, quickOverviewTagView, descriptionView,
			quickOverviewView, specificationTagView, shareView,
			offView;
	/**
	 * Static so that the static option helpers can redraw the price without a fragment reference;
	 * it points at the view from the most recently created fragment.
	 */
	static TextView newPriceView;
	private TextView inStockView;
	ImageView newImage, saleImage;
	private ScrollView scrollView;
	LinearLayout specificationLayout;
	private LinearLayout bottomMenuLayout;
	private TextView addToCartView;
	private String productId;
	private LinearLayout optionsLayout;
	/**
	 * Read only by updateCartButton to choose between the active and sold-out cart button.
	 */
	boolean inStock = false;
	ProgressDialog progressDialog = null;

	ViewPager viewPager;
	CirclePageIndicator pageIndicator;
	ProductImagePagerAdapter imageAdapter;

	/**
	 * Static and unboxed in every price update, so it must be non-null before any option helper
	 * runs.
	 */
	static Double basePrice;
	/**
	 * Shared by every instance and by the option listeners. Each entry's price string is parsed
	 * with Double.valueOf in each total, so it must be non-null and numeric before a helper runs.
	 */
	public static ArrayList<ProductOption> selectedOptions;
	/**
	 * Groups thousands with commas and always shows two decimals, e.g. 1234.5 becomes "1,234.50"
	 * and 0 becomes "0.00".
	 */
	private static DecimalFormat priceFormat = new DecimalFormat(
			"###,###,###,###,###,##0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// creating required variables
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// getArguments() must be non-null here, so the fragment has to be created with a bundle
		// holding these keys.
		this.productId = getArguments().getString("productId");
		this.wishlistId = getArguments().getString("wishlistId");
		rootView = inflater.inflate(R.layout.product_info_new, container, false);
		app = (KetanApplication) getActivity().getApplicationContext();

		// finds the widget from layout
		scrollView = (ScrollView) rootView
				.findViewById(R.id.product_info_new_scrollView);
		productNameView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_productName);
		skuView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_sku);
		oldPriceView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_oldPrice);
		newPriceView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_newPrice);
		quickOverviewTagView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_tag_quickOverview);
		descriptionTagView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_tag_productDescription);
		quickOverviewView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_dicrip_quickOverview);
		descriptionView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_productDescription);
		specificationTagView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_tag_specification);
		specificationLayout = (LinearLayout) rootView
				.findViewById(R.id.product_info_new_ll_specification);
		optionsLayout = (LinearLayout) rootView
				.findViewById(R.id.product_info_new_ll_optionView);
		inStockView = (TextView) rootView
				.findViewById(R.id.product_info_new_tv_inStock);

		// bottom menu
		bottomMenuLayout = (LinearLayout) rootView
				.findViewById(R.id.product_view_ll_bottomMenu1);
		// Forced visible because the cart and share actions live in this bottom bar.
		bottomMenuLayout.setVisibility(View.VISIBLE);
		addToCartView = (TextView) rootView
				.findViewById(R.id.product_view_tv_addCard);
		shareView = (TextView) rootView
				.findViewById(R.id.product_view_tv_share);

		// set listnear on widget
		addToCartView.setOnClickListener(this);
		shareView.setOnClickListener(this);

		// Each header starts collapsed: id 1 and a right arrow, which onClick swaps for id 2 and a
		// down arrow.
		descriptionTagView.setOnClickListener(this);
		descriptionTagView.setId(1);
		quickOverviewTagView.setOnClickListener(this);
		quickOverviewTagView.setId(1);
		specificationTagView.setOnClickListener(this);
		specificationTagView.setId(1);

		descriptionTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.aerrow_color_right, 0);
		quickOverviewTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.aerrow_color_right, 0);
		specificationTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.aerrow_color_right, 0);

		// for badge of sele and new
		saleImage = (ImageView) rootView.findViewById(R.id.product_info_new_iv_sale);
		newImage = (ImageView) rootView.findViewById(R.id.product_info_new_iv_new);
		offView = (TextView) rootView.findViewById(R.id.product_info_new_tv_off);

		// will display image on view pager
		viewPager = (ViewPager) rootView .findViewById(R.id.product_info_new_viewpager);
		pageIndicator = (CirclePageIndicator) rootView .findViewById(R.id.product_info_new_indicator);

		// Without a network no detail request is made, and the page keeps the bare layout behind
		// the dialog.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			// it will show product details
			new ProductDetailTask(ProductInfoFragment.this, getActivity(),productId).execute();

		} else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.tag_noInternet),getActivity(), false);
		}
		return rootView;
	}

	/* function for add option view on layout */
	void addOptionViews(ArrayList<OptionGroup> options) {
		// Every branch inflates the same custome_oprtionview layout and shows only the widget that
		// its type needs. Types that match no branch, including time, date_time, date and file,
		// add nothing to optionsLayout.
		for (int index = 0; index < options.size(); index++) {
			// time, date and file options are skipped
			if (options.get(index).getOptType().equalsIgnoreCase("time")
					|| options.get(index).getOptType()
							.equalsIgnoreCase("date_time")
					|| options.get(index).getOptType().equalsIgnoreCase("date")
					|| options.get(index).getOptType().equalsIgnoreCase("file")) {
			} else // for area type option compatiblety
			if (options.get(index).getOptType().equalsIgnoreCase("area")) {
				// The View built here is replaced at once by the inflated layout.
				View areaView = new View(getActivity());
				LayoutInflater inflater1 = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				areaView = inflater1.inflate(R.layout.custome_oprtionview,
						null);

				LinearLayout ll = (LinearLayout) areaView
						.findViewById(R.id.custome_optioneview_ll_main);
				ll.setVisibility(View.GONE);

				EditText inputView = (EditText) areaView
						.findViewById(R.id.custome_optioneview_edt);
				inputView.setVisibility(View.VISIBLE);
				TextView text = (TextView) areaView
						.findViewById(R.id.custome_optioneview_tv_title);
				// A group price that parses to zero shows only the title; any other price appends
				// a surcharge, e.g. title "Engraving" with price "2.5" shows "Engraving  +$2.50".
				if ((Double.valueOf(options.get(index).getOptPrice().toString())) != 0.0) {
					text.setText((options.get(index).getOptTitle())
							+ "  +$"
							+ priceFormat.format(Double.valueOf(options.get(
									index).getOptPrice())));
				} else {
					text.setText((options.get(index).getOptTitle()));
				}

				inputView.setMaxLines(4);
				inputView.setMinLines(4);
				inputView.setSingleLine(false);
				// The tag carries the option id, so the text watcher can tell which group the
				// typed text belongs to.
				inputView.setTag(options.get(index).getOptId());
				inputView.addTextChangedListener(new OptionAreaWatcher(
						ProductInfoFragment.this, inputView, options, index));
				optionsLayout.addView(areaView);
			} else // for field type option compatiblety
			if (options.get(index).getOptType().equalsIgnoreCase("field")) {
				View fieldView = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				fieldView = inflater.inflate(R.layout.custome_oprtionview, null);

				LinearLayout ll = (LinearLayout) fieldView
						.findViewById(R.id.custome_optioneview_ll_main);
				TextView text = (TextView) fieldView
						.findViewById(R.id.custome_optioneview_tv_title);
				ll.setVisibility(View.GONE);

				EditText inputView = (EditText) fieldView
						.findViewById(R.id.custome_optioneview_edt);
				inputView.setVisibility(View.VISIBLE);

				if ((Double.valueOf(options.get(index).getOptPrice().toString())) != 0.0) {
					text.setText((options.get(index).getOptTitle())
							+ "  +$"
							+ priceFormat.format(Double.valueOf(options.get(
									index).getOptPrice())));
				} else {
					text.setText((options.get(index).getOptTitle()));
				}

				// A field is a single-line text box; area, above, is the four-line variant, and
				// both report typed text through their own watcher.
				inputView.setTag(options.get(index).getOptId());
				inputView.setSingleLine(true);
				inputView.addTextChangedListener(new OptionFieldWatcher(
						ProductInfoFragment.this, inputView, options, index));
				optionsLayout.addView(fieldView);
			} else // for drop_down type option
			if (options.get(index).getOptType().equalsIgnoreCase("drop_down")) {
				View dropDownView = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dropDownView = inflater.inflate(R.layout.custome_oprtionview,
						null);

				LinearLayout ll = (LinearLayout) dropDownView
						.findViewById(R.id.custome_optioneview_ll_main);
				ll.setVisibility(View.GONE);

				Spinner spinner = (Spinner) dropDownView
						.findViewById(R.id.custome_optioneview_spi_spinner);
				spinner.setVisibility(View.VISIBLE);
				TextView text = (TextView) dropDownView
						.findViewById(R.id.custome_optioneview_tv_title);
				text.setText((options.get(index).getOptTitle()));
				SpinnerOptionAdapter adapter = new SpinnerOptionAdapter(
						getActivity());
				// The drop-down lists the group's choices, and ProductOptionSelectListener gets
				// the group index so it can look up the chosen entry.
				adapter.setValues(options.get(index).getOptionList());

				spinner.setAdapter(adapter);
				spinner.setOnItemSelectedListener(new ProductOptionSelectListener(
						ProductInfoFragment.this, options, index));
				optionsLayout.addView(dropDownView);
			} else // for multipal type option compatiblety
			if (options.get(index).getOptType().equalsIgnoreCase("multiple")) {
				LayoutInflater inflater2;
				View multipleView = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				multipleView = inflater.inflate(R.layout.custome_oprtionview,
						null);

				LinearLayout ll = (LinearLayout) multipleView
						.findViewById(R.id.custome_optioneview_ll_main);
				ll.setVisibility(View.GONE);

				LinearLayout layout = (LinearLayout) multipleView
						.findViewById(R.id.custome_optioneview_ll_multipal);
				layout.setVisibility(View.VISIBLE);
				TextView text = (TextView) multipleView
						.findViewById(R.id.custome_optioneview_tv_title);
				text.setText(options.get(index).getOptTitle());
				for (int i = 0; i < options.get(index).getOptionList().size(); i++) {
					View innerView = new View(getActivity());
					inflater2 = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					innerView = inflater2.inflate(
							R.layout.drop_down_list_row, null);
					TextView optionName = (TextView) innerView
							.findViewById(R.DropDownList.SelectOption);
					CheckBox optionBox = (CheckBox) innerView
							.findViewById(R.DropDownList.checkbox);
					optionName.setText(options.get(index).getOptionList()
							.get(i).getTitle());
					// Each row's listener gets both the group index and the choice index i, so one
					// tick maps to exactly one choice.
					optionBox
							.setOnCheckedChangeListener(new OptionCheckboxListener(
									ProductInfoFragment.this, options, index, i));

					layout.addView(innerView);
				}
				optionsLayout.addView(multipleView);
			} else // for radio type option compatiblety
			if (options.get(index).getOptType().equalsIgnoreCase("radio")) {
				View radioParentView = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				radioParentView = inflater.inflate(R.layout.custome_oprtionview,
						null);

				// Unlike the text and drop-down types, radio and checkbox keep ll visible and add
				// their buttons into it.
				LinearLayout ll = (LinearLayout) radioParentView
						.findViewById(R.id.custome_optioneview_ll_main);
				TextView text = (TextView) radioParentView
						.findViewById(R.id.custome_optioneview_tv_title);
				text.setText(options.get(index).getOptTitle());
				RadioButton[] rb = new RadioButton[options.get(index)
						.getOptionList().size()];
				RadioGroup rg = new RadioGroup(getActivity());
				rg.setOrientation(RadioGroup.VERTICAL);
				// The group tag holds the option id, which is read back below as the key for
				// replaceOption.
				rg.setTag(options.get(index).getOptId());
				for (int i = 0; i < options.get(index).getOptionList().size(); i++) {
					rb[i] = new RadioButton(getActivity());
					// Each button's id equals its position in the option list, so a checked id can
					// serve directly as a list index.
					rb[i].setId(i);
					rg.addView(rb[i]);
					// A choice price that parses to zero shows the bare title; otherwise "  +$"
					// and the formatted price are appended.
					if ((Double.valueOf(options.get(index).getOptionList()
							.get(i).getPrice())) == 0.0) {
						rb[i].setText(options.get(index).getOptionList().get(i)
								.getTitle());
					} else {
						rb[i].setText(options.get(index).getOptionList().get(i)
								.getTitle()
								+ "  +$"
								+ priceFormat.format(Double.valueOf(options.get(
										index).getOptionList().get(i)
										.getPrice())));
					}

				}
				rg.setOnCheckedChangeListener(new OptionRadioListener(
						ProductInfoFragment.this, options, index));
				// The first choice is preselected and recorded at once, so the displayed price
				// already includes its cost. replaceOption drops any earlier entry for this group
				// first, so a group ends up with a single entry.
				rb[0].setChecked(true);
				replaceOption(rg.getTag().toString(), options.get(index)
						.getOptionList().get(0).getOptionTypeId(), options
						.get(index).getOptionList().get(0).getPrice());
				ll.addView(rg);
				optionsLayout.addView(radioParentView);
			} else // for checkbox type option compatiblety
			if (options.get(index).getOptType().equalsIgnoreCase("checkbox")) {
				View checkboxParentView = new View(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				checkboxParentView = inflater.inflate(R.layout.custome_oprtionview,
						null);

				LinearLayout ll = (LinearLayout) checkboxParentView
						.findViewById(R.id.custome_optioneview_ll_main);
				TextView text = (TextView) checkboxParentView
						.findViewById(R.id.custome_optioneview_tv_title);
				text.setText(options.get(index).getOptTitle());
				CheckBox[] checkbox = new CheckBox[options.get(index)
						.getOptionList().size()];
				for (int i = 0; i < options.get(index).getOptionList().size(); i++) {
					checkbox[i] = new CheckBox(getActivity());
					// Unlike radio, no checkbox starts ticked, so nothing is recorded until the
					// user toggles one.
					if ((Double.valueOf(options.get(index).getOptionList()
							.get(i).getPrice())) == 0.0) {
						checkbox[i].setText(options.get(index).getOptionList()
								.get(i).getTitle());
					} else {
						checkbox[i].setText(options.get(index).getOptionList()
								.get(i).getTitle()
								+ "  +$"
								+ priceFormat.format(Double.valueOf(options.get(
										index).getOptionList().get(i)
										.getPrice())));
					}
					checkbox[i]
							.setOnCheckedChangeListener(new OptionToggleListener(
									ProductInfoFragment.this, options, index, i));
					ll.addView(checkbox[i]);
				}
				optionsLayout.addView(checkboxParentView);
			}
		}
	}

	/**
	 * Appends a new entry without looking for an existing one, so several values can share one
	 * option id; this suits multi-select choices.
	 */
	public static void addToOptionJson(String optionId, String optionTypeId,
			String value, String price) {
		ProductOption obj = new ProductOption();
		obj.setOptionId(optionId);
		obj.setOptionTypeId(optionTypeId);
		obj.setPrice(price);
		obj.setStrValues(value);
		selectedOptions.add(obj);

		// All five helpers recompute the full total rather than adjusting it, e.g. basePrice 10.0
		// with prices "2.5" and "1" shows "$13.50".
		Double total = 0.0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			total += Double.valueOf(selectedOptions.get(index).getPrice());
		}
		DecimalFormat dfs = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("$" + dfs.format(basePrice + total));
	}

	public static void removeToOptionJson(String option_id, String optionTypeId,
			String value) {
		// Removes every entry whose option id, type id and value all match, ignoring case.
		for (int index = 0; index < selectedOptions.size(); index++) {
			if (selectedOptions.get(index).getOptionId()
					.equalsIgnoreCase(option_id)
					&& selectedOptions.get(index).getOptionTypeId()
							.equalsIgnoreCase(optionTypeId)
					&& selectedOptions.get(index).getStrValues()
							.equalsIgnoreCase(value)) {
				// The index is decremented after each removal so that the element shifted into
				// this slot is still checked on the next pass.
				selectedOptions.remove(index--);
			}
		}
		Double total = 0.0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			total += Double.valueOf(selectedOptions.get(index).getPrice());
		}
		DecimalFormat dfs = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("$" + dfs.format(basePrice + total));
	}

	/**
	 * Finds the last entry with this option id. If there is none, it appends a new entry with an
	 * empty value; otherwise it updates that entry's type id and price in place. Both "found"
	 * branches do the same thing, whether the match is at position 0 or later.
	 */
	final void updateOptionType(String option_id, String optionTypeId,
			String price) {
		boolean isAvailable = false;
		int availableId = 0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			if (selectedOptions.get(index).getOptionId()
					.equalsIgnoreCase(option_id)) {
				isAvailable = true;
				availableId = index;
			}
		}
		// availableId is 0 both when nothing matched and when the match is at index 0, so
		// isAvailable is what tells these cases apart.
		if (availableId == 0 && isAvailable == false) {
			ProductOption obj = new ProductOption();
			obj.setOptionId(option_id);
			obj.setOptionTypeId(optionTypeId);
			obj.setStrValues("");
			obj.setPrice(price);
			selectedOptions.add(obj);
		} else if (isAvailable != false && availableId == 0) {
			ProductOption obj = selectedOptions.get(availableId);
			obj.setOptionTypeId(optionTypeId);
			obj.setPrice(price);

		} else if (isAvailable != false && availableId != 0) {
			ProductOption obj = selectedOptions.get(availableId);
			obj.setOptionTypeId(optionTypeId);
			obj.setPrice(price);
		}
		Double total = 0.0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			total += Double.valueOf(selectedOptions.get(index).getPrice());
		}
		DecimalFormat dfs = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("$" + dfs.format(basePrice + total));
	}

	/**
	 * Mirrors updateOptionType for text input: it keeps the existing type id and replaces only the
	 * typed value and the price. A new entry gets an empty type id.
	 */
	final void updateOptionValue(String option_id, String value, String price) {
		boolean isAvailable = false;
		int availableId = 0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			if (selectedOptions.get(index).getOptionId()
					.equalsIgnoreCase(option_id)) {
				isAvailable = true;
				availableId = index;
			}
		}
		if (availableId == 0 && isAvailable == false) {
			ProductOption obj = new ProductOption();
			obj.setOptionId(option_id);
			obj.setOptionTypeId("");
			obj.setStrValues(value);
			obj.setPrice(price);
			selectedOptions.add(obj);
		} else if (isAvailable != false && availableId == 0) {
			ProductOption obj = selectedOptions.get(availableId);
			obj.setStrValues(value);
			obj.setPrice(price);

		} else if (isAvailable != false && availableId != 0) {
			ProductOption obj = selectedOptions.get(availableId);
			obj.setStrValues(value);
			obj.setPrice(price);
		}
		Double total = 0.0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			total += Double.valueOf(selectedOptions.get(index).getPrice());
		}
		DecimalFormat dfs = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("$" + dfs.format(basePrice + total));
	}

	/**
	 * Drops entries with this option id, then appends a fresh one, so the group's entry moves to
	 * the end of the list; used for single-choice groups such as radio.
	 */
	final void replaceOption(String option_id, String optionTypeId, String price) {
		for (int index = 0; index < selectedOptions.size(); index++) {
			if (selectedOptions.get(index).getOptionId()
					.equalsIgnoreCase(option_id)) {
				selectedOptions.remove(index);
			}
		}
		ProductOption obj = new ProductOption();
		obj.setOptionId(option_id);
		obj.setOptionTypeId(optionTypeId);
		obj.setStrValues("");
		obj.setPrice(price);
		selectedOptions.add(obj);
		Double total = 0.0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			total += Double.valueOf(selectedOptions.get(index).getPrice());
		}
		DecimalFormat dfs = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("$" + dfs.format(basePrice + total));
	}

	/**
	 * Drops the option's entries and redraws the price without adding anything back, so the group
	 * no longer counts toward the total.
	 */
	void removeOptionById(String option_id) {
		for (int index = 0; index < selectedOptions.size(); index++) {
			if (selectedOptions.get(index).getOptionId()
					.equalsIgnoreCase(option_id)) {
				selectedOptions.remove(index);
			}
		}
		Double total = 0.0;
		for (int index = 0; index < selectedOptions.size(); index++) {
			total += Double.valueOf(selectedOptions.get(index).getPrice());
		}
		DecimalFormat dfs = new DecimalFormat("###,###,###,###,###,##0.00");
		newPriceView.setText("$" + dfs.format(basePrice + total));
	}

	/**
	 * Holds the product's option groups for the required-option check. While it is empty,
	 * hasRequiredOptionsSelected returns true.
	 */
	ArrayList<OptionGroup> options = new ArrayList<OptionGroup>();
	/**
	 * Collects the ids of required groups, leaving out the time, date and file types that
	 * addOptionViews never shows. It then crosses off each id found in selectedOptions. It returns
	 * true only when no required id is left, e.g. required {5, 7} with selections for 5 and 7
	 * gives true, while only 5 leaves {7} and gives false.
	 */
	private boolean hasRequiredOptionsSelected() {
		boolean hasOptionsSelected = false;
		ArrayList<String> tempList = new ArrayList<String>();
		for (int index = 0; index < options.size(); index++) {
			if (options.get(index).isOptIsRequired()
					&& !options.get(index).getOptType()
							.equalsIgnoreCase("time")
					&& !options.get(index).getOptType()
							.equalsIgnoreCase("date_time")
					&& !options.get(index).getOptType()
							.equalsIgnoreCase("date")
					&& !options.get(index).getOptType()
							.equalsIgnoreCase("file")) {
				tempList.add(options.get(index).getOptId());
				Log.v("add id ", options.get(index).getOptId());
			}

		}
		Log.v("after chek remaider list", tempList.size() + "");
		for (int index = 0; index < selectedOptions.size(); index++) {
			for (int requiredIndex = 0; requiredIndex < tempList.size(); requiredIndex++) {
				Log.v("option id ",
						tempList.get(requiredIndex).toString() + "  "
								+ selectedOptions.get(index).getOptionId());
				if (tempList.get(requiredIndex)
						.toString()
						.equalsIgnoreCase(
								selectedOptions.get(index).getOptionId())) {
					tempList.remove(requiredIndex);
				}
			}

		}
		if (tempList.size() == 0) {
			hasOptionsSelected = true;
		}
		return hasOptionsSelected;
	}

	/**
	 * This is not a Fragment override, so a caller has to invoke it. It pops this fragment's back
	 * stack when there is an entry, otherwise it hands the event to the activity, and in both
	 * cases it hides the keyboard.
	 */
	public void onBackPressed() {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			getActivity().onBackPressed();
		}
		AppUtils.hideSoftKeyboard(getActivity());
	}

	@Override
	public void onClick(View v) {
		if (v == addToCartView) {
			Log.v("option Size", selectedOptions.size() + "");
			// Id 1 is set by updateCartButton only when the product is in stock, so taps on a
			// sold-out button (id 3) do nothing.
			if (addToCartView.getId() == 1) {
				// A non-blank stored customer id counts as logged in; an empty or whitespace-only
				// value shows the login message.
				if (app.getSharedPreferences()
						.getString("customerId", "").trim().length() > 0) { // 	checking for  login or not
					if (hasRequiredOptionsSelected()) {
						// it will add product to card
						new ProductAddToCartTask(ProductInfoFragment.this, getActivity(),productId, 1,selectedOptions).execute();
						((MainActivity)getActivity()).cartsetData();
					} else {
						Toast.makeText(getActivity(),
								"Please add your Option",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					//	not loged in 
					Toast.makeText(
							getActivity(),
							getActivity().getResources().getString(
									R.string.msg_loginVelid),
							Toast.LENGTH_SHORT).show();
				}

			}
		} else if (descriptionTagView == v) { // it will show and hide description 
			// Id 1 means collapsed: show the text, scroll to the bottom so it comes into view,
			// flip the arrow to down and mark the header 2. Any other id collapses it again.
			if (v.getId() == 1) {
				descriptionView.setVisibility(View.VISIBLE);
				descriptionView.requestFocus();
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				((TextView) v)
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.aerrow_down,
								0);
				v.setId(2);
			} else {
				descriptionView.setVisibility(View.GONE);
				((TextView) v)
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.aerrow_color_right,
								0);
				v.setId(1);
			}
		} else if (quickOverviewTagView == v) {		// it will hide or show Quick Overview data
			if (v.getId() == 1) {
				quickOverviewView.setVisibility(View.VISIBLE);
				quickOverviewView.requestFocus();
				((TextView) v)
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.aerrow_down,
								0);
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				v.setId(2);
			} else {
				quickOverviewView.setVisibility(View.GONE);
				((TextView) v)
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.aerrow_color_right,
								0);
				v.setId(1);
			}
		} else if (specificationTagView == v) {		// it will hide or show specification data
			if (v.getId() == 1) {
				specificationLayout.setVisibility(View.VISIBLE);
				((TextView) v)
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.aerrow_down,
								0);
				v.setId(2);
			} else {
				specificationLayout.setVisibility(View.GONE);
				((TextView) v)
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.aerrow_color_right,
								0);
				v.setId(1);
			}
		} else if (shareView == v) {			// it will share products detail
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(android.content.Intent.ACTION_SEND);
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					productNameView.getText().toString());
			// The shared body comes from the share view's tag, which must be set before a tap, or
			// toString() fails on null.
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					v.getTag().toString());
			sharingIntent.setType("text/plain");
			startActivity(sharingIntent);
		}
	}

	/**
	 * Changes the button's id along with its text and icon, because onClick uses the id to decide
	 * whether adding to the cart is allowed.
	 */
	final void updateCartButton() {
		if (this.inStock) { // change card button according to product availability
			addToCartView.setId(1);
			addToCartView.setText("+Cart");
			addToCartView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cart_add_wight, 0, 0);
			inStockView.setVisibility(View.VISIBLE);
		} else {
			addToCartView.setId(3);
			addToCartView.setText("Sold Out");
			inStockView.setVisibility(View.GONE);
			addToCartView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

}
