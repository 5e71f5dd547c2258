/*
 * Builds the ViewPager pages of a product detail screen, one page per CatalogProduct, and tracks
 * the options a shopper picks on each page. instantiateItem inflates the page, sets up its buttons
 * and section toggles, and, when online, starts a ProductDetailTask with the page's views and the
 * option container. buildOptionViews turns a list of OptionGroup entries into input widgets. Each
 * widget gets a listener that holds this adapter, the group index, a shared list of selected
 * ProductOption entries, the base price and a price TextView. The helper methods change that list
 * and then redraw the total as the base price plus the sum of every selected option price. setData
 * must supply the product list before the pager asks for pages.
 */
package com.lannelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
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

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.comman.GridViewScrollable;
import com.lannelix.model.CatalogProduct;
import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductOption;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductPagerAdapter extends PagerAdapter {

    /**
     * These fields are package-private so that listener classes in this package can read them, for
     * example the activity, product list and application that WishlistClickListener uses.
     */
    Activity activity;
    /**
     * This stays null until setData is called, and getCount and instantiateItem both dereference
     * it.
     */
    ArrayList<CatalogProduct> products;
    FragmentTransaction fragmentTransaction;
    KetanApplication app;
    private SparseArray<View> viewCache = new SparseArray<>();

    /**
     * The constructor does not set the product list; setData does that.
     */
    public ProductPagerAdapter(Activity activity, FragmentTransaction fragmentTransaction) {

        this.activity = activity;
        this.fragmentTransaction = fragmentTransaction;
        // This cast only succeeds when the application class declared for the app is
        // KetanApplication, and it throws ClassCastException otherwise.
        this.app = (KetanApplication) activity.getApplicationContext();
    }



    /**
     * Replaces any selected entry with this option id by a new entry that carries the type id and
     * price and an empty value, then redraws the total. For example, with base 10.0 and an
     * existing entry for id "5" priced "2.50", addOption("5", "7", "4.00", ...) drops the old
     * entry, adds the new one and shows "$14.00".
     */
    final void addOption(final String optionId, String optionTypeId, String price, ArrayList<ProductOption> OptionArray, Double basePrice, TextView tv_price) {

        // Removing old attribute
        for (int i = 0; i < OptionArray.size(); i++) {
            // Option ids are compared case-insensitively, and every stored entry must have a
            // non-null id.
            if (OptionArray.get(i).getOptionId().equalsIgnoreCase(optionId)) {
                OptionArray.remove(i);
            }
        }

        // ADDING here new value
        ProductOption option = new ProductOption();
        option.setOptionId(optionId);
        option.setOptionTypeId(optionTypeId);
        // Choice-type options store their pick in the type id, so the text value stays empty.
        option.setStrValues("");
        option.setPrice(price);
        OptionArray.add(option);
        // Each stored price must parse as a double, or Double.valueOf throws and the label is not
        // updated.
        Double optionsPrice = 0.0;
        for (int i = 0; i < OptionArray.size(); i++) {
            optionsPrice = optionsPrice + Double.valueOf(OptionArray.get(i).getPrice());
        }

        // The pattern groups thousands and always prints two decimals, so 1234.5 shows as
        // "$1,234.50". The "$" is fixed here, while option labels use the app_payment string
        // instead.
        tv_price.setText("$" + new DecimalFormat("###,###,###,###,###,##0.00").format(basePrice + optionsPrice));
    }

    /**
     * Drops the entries that match this option id and redraws the total. When the list ends up
     * empty, the label shows just the base price. The type id argument takes no part in the match.
     */
    void removeOption(final String optionId, String optionTypeId, ArrayList<ProductOption> OptionArray, Double basePrice, TextView tv_price) {
        for (int i = 0; i < OptionArray.size(); i++) {
            if (OptionArray.get(i).getOptionId().equalsIgnoreCase(optionId)) {
                OptionArray.remove(i);
            }
        }

        Double optionsPrice = 0.0;
        for (int i = 0; i < OptionArray.size(); i++) {
            optionsPrice = optionsPrice + Double.valueOf(OptionArray.get(i).getPrice());
        }
        tv_price.setText("$" + new DecimalFormat("###,###,###,###,###,##0.00").format(basePrice + optionsPrice));
    }

    /**
     * Rebuilds the option rows inside ll_optionView, one row per group whose type it recognises.
     * Types time, date_time, date and file get no row, and so does any type not named below. Area,
     * field, drop_down and multiple rows hide the layout's main LinearLayout and show their own
     * widget. Radio and checkbox rows fill that main layout instead.
     */
    void buildOptionViews(
            ArrayList<OptionGroup> productOptions,
            LinearLayout ll_optionView, ArrayList<ProductOption> optionArray_Selected,
            Double basePrice, TextView tv_price) {

        // Clearing first keeps a repeated call from stacking a second set of rows.
        if (ll_optionView.getChildCount() > 0) {
            ll_optionView.removeAllViews();
        }

        // This one formatter is shared by every price label built in the loop.
        DecimalFormat currencyFormat = new DecimalFormat("###,###,###,###,###,##0.00");

        for (int i = 0; i < productOptions.size(); i++) {

            // The type match ignores case, so "TIME" is skipped just like "time".
            if (productOptions.get(i).getOptType().equalsIgnoreCase("time") ||
                    productOptions.get(i).getOptType().equalsIgnoreCase("date_time") ||
                    productOptions.get(i).getOptType().equalsIgnoreCase("date") ||
                    productOptions.get(i).getOptType().equalsIgnoreCase("file"))
            {
                // time, date and file options get no view
            } // Simple Text Area
            else if (productOptions.get(i).getOptType().equalsIgnoreCase("area")) {
                View view = new View(activity);
                final LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated with no parent, so it only takes its place when addView
                // attaches it to ll_optionView below.
                view = inflater.inflate(R.layout.custome_oprtionview, null);

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.custome_optioneview_ll_main);
                ll.setVisibility(View.GONE);

                EditText edt = (EditText) view.findViewById(R.id.custome_optioneview_edt);
                edt.setVisibility(View.VISIBLE);
                TextView tv = (TextView) view.findViewById(R.id.custome_optioneview_tv_title);
                // A non-zero option price is added to the title. For example, "Engraving" priced
                // "5" becomes "Engraving  +" followed by the app_payment string and "5.00". A zero
                // price leaves just the title, and a price string that does not parse throws here.
                if (Double.valueOf(productOptions.get(i).getOptPrice().toString()) != 0) {
                    tv.setText(productOptions.get(i).getOptTitle()
                            + "  +" + activity.getResources().getString(R.string.app_payment)
                            + currencyFormat.format(Double.valueOf(productOptions.get(i)
                            .getOptPrice())));
                } else {
                    tv.setText(productOptions.get(i).getOptTitle());
                }

                // Setting both min and max to four lines fixes the text area at four lines, and
                // setSingleLine(false) keeps it multi-line.
                edt.setMaxLines(4);
                edt.setMinLines(4);
                edt.setText("");
                edt.setSingleLine(false);
                // The tag stores the option id on the widget that is handed to the watcher.
                edt.setTag(productOptions.get(i).getOptId());

                // The watcher gets the same inputs the price helpers take: the group index i, the
                // shared selection list, the base price and the price view.
                edt.addTextChangedListener(new OptionTextWatcher(this, edt, productOptions, i, optionArray_Selected, basePrice, tv_price));
                ll_optionView.addView(view);
            } // Field
            else if (productOptions.get(i).getOptType().equalsIgnoreCase("field")) {
                View view = new View(activity);
                final LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custome_oprtionview, null);

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.custome_optioneview_ll_main);
                TextView tv = (TextView) view.findViewById(R.id.custome_optioneview_tv_title);

                ll.setVisibility(View.GONE);

                final EditText edt = (EditText) view.findViewById(R.id.custome_optioneview_edt);
                edt.setVisibility(View.VISIBLE);
                if (Double.valueOf(productOptions.get(i).getOptPrice().toString()) != 0) {
                    tv.setText(productOptions.get(i).getOptTitle()
                            + "  +" + activity.getResources().getString(R.string.app_payment)
                            + currencyFormat.format(Double.valueOf(productOptions.get(i)
                            .getOptPrice())));
                } else {
                    tv.setText(productOptions.get(i).getOptTitle());
                }
                edt.setTag(productOptions.get(i).getOptId());
                edt.setSingleLine(true);
                edt.setText("");
                // Field rows use OptionInputWatcher, while area rows use OptionTextWatcher.
                edt.addTextChangedListener(new OptionInputWatcher(this, edt, productOptions, i, optionArray_Selected, basePrice, tv_price));
                ll_optionView.addView(view);


            } else if (productOptions.get(i).getOptType().equalsIgnoreCase("drop_down")) {

                View view = new View(activity);
                final LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custome_oprtionview, null);

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.custome_optioneview_ll_main);
                ll.setVisibility(View.GONE);

                Spinner spin = (Spinner) view.findViewById(R.id.custome_optioneview_spi_spinner);
                spin.setVisibility(View.VISIBLE);

                TextView tv = (TextView) view.findViewById(R.id.custome_optioneview_tv_title);
                // Drop-down titles never show a price, unlike area, field, radio and checkbox
                // titles.
                tv.setText(productOptions.get(i).getOptTitle());

                SpinnerOptionAdapter spinAdapter = new SpinnerOptionAdapter(activity);
                // The spinner rows come from this group's value list through SpinnerOptionAdapter.
                spinAdapter.setValues(productOptions.get(i).getOptionList());
                spin.setAdapter(spinAdapter);
                //For spinner default 0 position
                spin.setSelection(0);
                // The listener is attached after the first entry has been selected, and it is
                // built with the group index i.
                spin.setOnItemSelectedListener(new OptionSpinnerListener(this, productOptions, i, optionArray_Selected, basePrice, tv_price));
                ll_optionView.addView(view);

            } else if (productOptions.get(i).getOptType().equalsIgnoreCase("multiple")) {
                View view = new View(activity);
                final LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custome_oprtionview, null);

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.custome_optioneview_ll_main);
                ll.setVisibility(View.GONE);

                // Multiple rows put their check rows in a separate container that the layout
                // otherwise keeps hidden.
                LinearLayout ll_checklist = (LinearLayout) view.findViewById(R.id.custome_optioneview_ll_multipal);
                ll_checklist.setVisibility(View.VISIBLE);

                TextView tv = (TextView) view.findViewById(R.id.custome_optioneview_tv_title);
                tv.setText(productOptions.get(i).getOptTitle());

                for (int j = 0; j < productOptions.get(i).getOptionList().size(); j++) {
                    View view1 = new View(activity);
                    final LayoutInflater inflater1 = (LayoutInflater) activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each value gets its own drop_down_list_row, whose views are looked up
                    // through R.DropDownList ids.
                    view1 = inflater1.inflate(R.layout.drop_down_list_row, null);


                    TextView tv_checklistText = (TextView) view1
                            .findViewById(R.DropDownList.SelectOption);
                    final CheckBox checkBox = (CheckBox) view1
                            .findViewById(R.DropDownList.checkbox);
                    checkBox.setSelected(false);
                    tv_checklistText.setText(productOptions.get(i).getOptionList()
                            .get(j).getTitle());
                    // The listener gets both the group index i and the value index j, so it can
                    // tell which value was toggled.
                    checkBox.setOnCheckedChangeListener(new CheckBoxOptionListener(this, productOptions, i, j, optionArray_Selected, basePrice, tv_price));
                    ll_checklist.addView(view1);
                }

                ll_optionView.addView(view);

            } // Simple Group Radio Buttons
            else if (productOptions.get(i).getOptType().equalsIgnoreCase("radio")) {

                View view = new View(activity);
                final LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custome_oprtionview, null);

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.custome_optioneview_ll_main);
                TextView tv = (TextView) view.findViewById(R.id.custome_optioneview_tv_title);

                tv.setText(productOptions.get(i).getOptTitle());

                // Each button is kept in an array so that the first one can be checked after the
                // loop.
                RadioButton[] radioBtn = new RadioButton[productOptions.get(i)
                        .getOptionList().size()];

                RadioGroup radiogroup = new RadioGroup(activity);
                radiogroup.setOrientation(RadioGroup.VERTICAL);
                // The group's tag holds the option id, which is later read back as the id passed
                // to addOption.
                radiogroup
                        .setTag(productOptions.get(i).getOptId());

                for (int j = 0; j < productOptions.get(i).getOptionList().size(); j++) {

                    radioBtn[j] = new RadioButton(activity);
                    // Button ids are the value indexes 0..n-1, so a checked id reported by the
                    // group maps straight to an index in getOptionList(). These ids are unique
                    // only within this group.
                    radioBtn[j].setId(j);
                    radiogroup.addView(radioBtn[j]);

                    if (Double.valueOf(productOptions.get(i).getOptionList().get(j).getPrice()) == 0) {
                        radioBtn[j].setText(productOptions.get(i).getOptionList()
                                .get(j).getTitle());
                    } else {
                        radioBtn[j]
                                .setText(productOptions
                                        .get(i)
                                        .getOptionList()
                                        .get(j)
                                        .getTitle()
                                        + "  +"
                                        + activity.getResources().getString(
                                        R.string.app_payment)
                                        + currencyFormat.format(Double
                                        .valueOf(productOptions
                                                .get(i)
                                                .getOptionList()
                                                .get(j)
                                                .getPrice())));
                    }
                }
                // The listener is attached before the default check, so it is in place when the
                // first button becomes checked.
                radiogroup
                        .setOnCheckedChangeListener(new RadioOptionListener(this, productOptions, i, optionArray_Selected, basePrice, tv_price));
                // This needs at least one value in the group, or indexing slot 0 throws.
                radioBtn[0].setChecked(true);
                // The first value is recorded directly as the default selection, so the shown
                // total already includes its price. Because addOption first removes any entry with
                // the same id, this call leaves a single entry for the group even if the listener
                // also reacted to the check above.
                addOption(radiogroup.getTag().toString(), productOptions.get(i).getOptionList().get(0).getOptionTypeId(), productOptions.get(i).getOptionList().get(0).getPrice(), optionArray_Selected, basePrice, tv_price);
                ll.addView(radiogroup);
                ll_optionView.addView(view);

            }
            // Simple Sub-Items Checkboxes
            else if (productOptions.get(i).getOptType().equalsIgnoreCase("checkbox")) {
                View view = new View(activity);
                final LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custome_oprtionview, null);

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.custome_optioneview_ll_main);
                TextView tv = (TextView) view.findViewById(R.id.custome_optioneview_tv_title);
                tv.setText(productOptions.get(i).getOptTitle());

                CheckBox[] chkBox = new CheckBox[productOptions.get(i)
                        .getOptionList().size()];
                for (int j = 0; j < productOptions.get(i).getOptionList().size(); j++) {

                    chkBox[j] = new CheckBox(activity);
                    chkBox[j].setSelected(false);
                    if (Double.valueOf(productOptions.get(i).getOptionList()
                            .get(j).getPrice()) == 0) {
                        chkBox[j].setText(productOptions.get(i)
                                .getOptionList().get(j).getTitle());
                    } else {
                        chkBox[j].setText(productOptions.get(i)
                                .getOptionList().get(j).getTitle()
                                + "  +"
                                + activity.getResources().getString(
                                R.string.app_payment)
                                + currencyFormat.format(Double.valueOf(productOptions
                                .get(i).getOptionList().get(j).getPrice())));

                    }
                    // Each box's listener is built with both the group index and the value index.
                    chkBox[j].setOnCheckedChangeListener(new CheckBoxOptionToggleListener(this, productOptions, i, j, optionArray_Selected, basePrice, tv_price));
                    ll.addView(chkBox[j]);
                }
                ll_optionView.addView(view);

            }

        }

    }

    /**
     * Returns true when every required option of product i, except time, date and file ones, has
     * an entry in selectedOptions. Ids match case-insensitively, and a product with no such
     * required options passes.
     */
    final boolean areRequiredOptionsSelected(int i,
                                             ArrayList<ProductOption> selectedOptions) {
        // The result is reported as true only when no required id is left over after matching.
        boolean result = false;
        // This collects the ids of the required options that need a selection; it reads the
        // product's temp option list rather than the groups passed to buildOptionViews.
        ArrayList<String> optionIds = new ArrayList<String>();

        for (int j = 0; j < products.get(i)
                .getTempProductOptionList().size(); j++) {
            if (products.get(i).getTempProductOptionList()
                    .get(j).isOptIsRequired()) {

                // required time, date and file options are not checked
                if (products.get(i).getTempProductOptionList()
                        .get(j).getOptType()
                        .equalsIgnoreCase("time") ||
                        products.get(i)
                                .getTempProductOptionList().get(j)
                                .getOptType()
                                .equalsIgnoreCase("date_time") ||
                        products.get(i)
                                .getTempProductOptionList().get(j)
                                .getOptType()
                                .equalsIgnoreCase("date") ||
                        products.get(i)
                                .getTempProductOptionList().get(j)
                                .getOptType()
                                .equalsIgnoreCase("file"))
                {
                } else {
                    optionIds
                            .add(products.get(i)
                                    .getTempProductOptionList()
                                    .get(j).getOptId());

                }
            }
        }

        // Each selected entry removes the required ids it matches. For example, with required ids
        // [A, B] and selections [a], B is left over and the method returns false. Extra or
        // repeated selections have no effect.
        for (int k = 0; k < selectedOptions.size(); k++) {
            for (int l = 0; l < optionIds.size(); l++) {
                if (optionIds.get(l).toString()
                        .equalsIgnoreCase(selectedOptions.get(k).getOptionId())) {
                    optionIds.remove(l);

                }
            }

        }

        if (optionIds.size() == 0) {
            result = true;
        }
        return result;
    }

    // adding option
    public static void addToOptionJson(final String optionId, String optionTypeId, String value, String price, ArrayList<ProductOption> OptionArray, Double basePrice, TextView tv_price) {

        ProductOption option = new ProductOption();
        option.setOptionId(optionId);
        option.setOptionTypeId(optionTypeId);
        option.setStrValues(value);
        option.setPrice(price);
        OptionArray.add(option);

        Double optionsPrice = 0.0;
        for (int i = 0; i < OptionArray.size(); i++) {
            optionsPrice = optionsPrice + Double.valueOf(OptionArray.get(i).getPrice());

        }
        tv_price.setText("$" + new DecimalFormat("###,###,###,###,###,##0.00").format(basePrice + optionsPrice));
    }

    // setting option value
    final void setOptionValue(final String optionId, String value, String price, ArrayList<ProductOption> OptionArray, Double basePrice, TextView tv_price) {
        boolean isChanged = false;
        int changedIndex = 0;

        // When several entries match, the loop keeps the index of the last one.
        for (int i = 0; i < OptionArray.size(); i++) {

            if (OptionArray.get(i).getOptionId().equalsIgnoreCase(optionId)) {
                isChanged = true;
                changedIndex = i;
            }

        }

        // A new entry is appended only when nothing matched. The two update branches that follow
        // do the same thing, and between them they cover a match at any index.
        if (changedIndex == 0 && isChanged == false) {
            ProductOption option = new ProductOption();
            option.setOptionId(optionId);
            option.setOptionTypeId("");
            option.setStrValues(value);
            option.setPrice(price);
            OptionArray.add(option);
        } else if (isChanged == true && changedIndex == 0) {
            ProductOption option = OptionArray.get(changedIndex);
            option.setStrValues(value);
            option.setPrice(price);
        } else if (isChanged == true && changedIndex != 0) {
            ProductOption option = OptionArray.get(changedIndex);
            option.setStrValues(value);
            option.setPrice(price);
        }

        Double optionsPrice = 0.0;
        for (int i = 0; i < OptionArray.size(); i++) {
            optionsPrice = optionsPrice + Double.valueOf(OptionArray.get(i).getPrice());
        }
        tv_price.setText("$" + new DecimalFormat("###,###,###,###,###,##0.00").format(basePrice + optionsPrice));
    }

    // setting option Type and Price
    final void setOptionTypeAndPrice(final String optionId, String optionTypeId, String price, ArrayList<ProductOption> OptionArray, Double basePrice, TextView tv_price) {
        boolean isChanged = false;
        int changedIndex = 0;

        for (int i = 0; i < OptionArray.size(); i++) {

            if (OptionArray.get(i).getOptionId().equalsIgnoreCase(optionId)) {
                isChanged = true;
                changedIndex = i;
            }

        }

        // A new entry is made only when no entry has this id; otherwise the last matching entry is
        // updated in place.
        if (changedIndex == 0 && isChanged == false) {
            ProductOption option = new ProductOption();
            option.setOptionId(optionId);
            option.setOptionTypeId(optionTypeId);
            option.setStrValues("");
            option.setPrice(price);
            OptionArray.add(option);
        } else if (isChanged == true && changedIndex == 0) {
            ProductOption option = OptionArray.get(changedIndex);
            option.setOptionTypeId(optionTypeId);
            option.setPrice(price);
        } else if (isChanged == true && changedIndex != 0) {
            ProductOption option = OptionArray.get(changedIndex);
            option.setOptionTypeId(optionTypeId);
            option.setPrice(price);
        }

        Double optionsPrice = 0.0;
        for (int i = 0; i < OptionArray.size(); i++) {
            optionsPrice = optionsPrice + Double.valueOf(OptionArray.get(i).getPrice());
        }
        tv_price.setText("$" + new DecimalFormat("###,###,###,###,###,##0.00").format(basePrice + optionsPrice));
    }

    // removing option
    public static void removeToOptionJson(final String optionId, String optionTypeId, String propertyValue, String price, ArrayList<ProductOption> OptionArray, Double basePrice, TextView tv_price) {
        for (int i = 0; i < OptionArray.size(); i++) {
            if (OptionArray.get(i).getOptionId().equalsIgnoreCase(optionId) &&
                    OptionArray.get(i).getOptionTypeId().equalsIgnoreCase(optionTypeId) &&
                    OptionArray.get(i).getStrValues().equalsIgnoreCase(propertyValue)) {
                OptionArray.remove(i);
            }

        }
        Double optionsPrice = 0.0;
        for (int i = 0; i < OptionArray.size(); i++) {
            optionsPrice = optionsPrice + Double.valueOf(OptionArray.get(i).getPrice());
        }
        tv_price.setText("$" + new DecimalFormat("###,###,###,###,###,##0.00").format(basePrice + optionsPrice));
    }

    /**
     * The key returned by instantiateItem is the page's root view, so that same view is removed
     * here.
     */
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public int getCount() {
        // This needs setData to have been called first.
        return products.size();
    }

    /**
     * Builds a fresh page every time it is called; no view is reused. The page's views are handed
     * to ProductDetailTask to fill in, so the product name, prices, images and options appear only
     * after that task has run.
     */
    @Override
    public Object instantiateItem(final View collection, final int position) {
        View root = new View(activity);
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.product_info, null);

        INITIALIZE_PRODUCT_DETAIL_INFORMATION:
        {
            final TextView tv_productName = (TextView) root
                    .findViewById(R.id.product_info_tv_productName);
            final TextView tv_sku = (TextView) root.findViewById(R.id.product_info_tv_sku);
            final TextView tv_oldPrice = (TextView) root
                    .findViewById(R.id.product_info_tv_oldPrice);
            final TextView tv_newPrice = (TextView) root
                    .findViewById(R.id.product_info_tv_newPrice);
            final ScrollView productScrollView = (ScrollView) root.findViewById(R.id.product_info_scrollView);
            final TextView description = (TextView) root.findViewById(R.id.product_info_tv_tag_productDescription);
            // Description, quick overview and specification all have their ids overwritten with 1.
            description.setId(1);

            final TextView quickOverview = (TextView) root.findViewById(R.id.product_info_tv_tag_quickOverview);
            quickOverview.setId(1);

            final LinearLayout product_view_ll_bottomMenu1 = (LinearLayout) root
                    .findViewById(R.id.product_view_ll_bottomMenu1);
            product_view_ll_bottomMenu1.setVisibility(View.GONE);

            final LinearLayout product_view_ll_bottomMenu2 = (LinearLayout) root
                    .findViewById(R.id.product_view_ll_bottomMenu2);
            product_view_ll_bottomMenu2.setVisibility(View.VISIBLE);

            final TextView tv_quickOverview = (TextView) root.findViewById(R.id.product_info_tv_dicrip_quickOverview);
            final TextView tv_description = (TextView) root.findViewById(R.id.product_info_tv_productDescription);
            final LinearLayout ll_optionView = (LinearLayout) root.findViewById(R.id.product_info_ll_optionView);

            final GridViewScrollable productGridView = (GridViewScrollable) root
                    .findViewById(R.id.product_info_gridView);
            final TextView specification = (TextView) root.findViewById(R.id.product_info_tv_tag_specification);
            specification.setId(1);
            final TextView addToCart = (TextView) root.findViewById(R.id.product_view_tv_menuAddCard);
            final TextView wishlist = (TextView) root.findViewById(R.id.product_view_tv_menuAddWishlist);
            final TextView share = (TextView) root.findViewById(R.id.product_view_tv_menuShareing);
            final TextView tv_checkMessage = (TextView) root.findViewById(R.id.product_info_tv_checkMessage);
            final EditText edt_pincode = (EditText) root.findViewById(R.id.product_info_edt_pincode);
            final Button check = (Button) root.findViewById(R.id.product_info_btn_check);
            final ImageView iv_sale = (ImageView) root.findViewById(R.id.product_info_iv_sale);
            final ImageView iv_new = (ImageView) root.findViewById(R.id.product_info_iv_new);
            final LinearLayout ll_specification = (LinearLayout) root
                    .findViewById(R.id.product_info_ll_specification);
            final TextView showOff = (TextView) root.findViewById(R.id.product_info_tv_off);

            // The pin code field accepts at most six characters.
            edt_pincode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)
            });
            tv_checkMessage.setVisibility(View.GONE);

            final ImageView iv_productImage = (ImageView) root.findViewById(R.id.product_info_iv_productImage);
            final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.product_info_progressBar);

            // The cart button's id also records the stock state: 1 means in stock with a cart
            // icon, and 2 means sold out with no icon.
            if (products.get(position).isStock()) {
                addToCart.setId(1);
                addToCart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cart_add_wight, 0, 0);
                addToCart.setText("+Cart");
            } else {
                addToCart.setId(2);
                addToCart.setText("Sold Out");
                addToCart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Without a network the page shows a no-internet dialog and keeps the layout's default
            // text.
            if (AppUtils.isNetworkAvailable(activity)) {
                new ProductDetailTask(ProductPagerAdapter.this,
                        activity, products.get(position).getId(), tv_productName, tv_sku,
                        tv_oldPrice, tv_newPrice,

                        description, tv_description,

                        quickOverview, tv_quickOverview, showOff,

                        specification, ll_specification, productGridView,

                        iv_productImage, iv_sale, iv_new, null, progressBar,
                        ll_optionView, position).execute();
            } else {
                AppUtils.displayDialog(activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.tag_noInternet), activity, false);
            }

            // The wishlist, share and cart listeners get only the page position, and they look the
            // product up in the adapter when clicked.
            wishlist.setOnClickListener(new

                    WishlistClickListener(this, position)

            );

            share.setOnClickListener(new ShareProductClickListener(this, position));
            addToCart.setOnClickListener(new PagerAddToCartClickListener(this, position));

            // Each section header gets a right-arrow drawable and a listener that toggles its
            // content. The description and quick overview listeners also receive the scroll view.
            description.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
            description.setOnClickListener(new ToggleSectionClickListener(this, tv_description,productScrollView));
            quickOverview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
            quickOverview.setOnClickListener(new ToggleSectionScrollClickListener(this, tv_quickOverview,productScrollView));
            specification.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aerrow_color_right, 0);
            specification.setOnClickListener(new ToggleLayoutClickListener(this, ll_specification));

            // The check button's listener gets the pin code field and the message view, which
            // starts hidden.
            check.setOnClickListener(new PinCodeCheckClickListener(this, edt_pincode, tv_checkMessage));


            ((ViewPager) collection).addView(root, 0);
        }

        // The root view itself is returned as the page key, which is what isViewFromObject
        // compares against.
        return root;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a new list
        // from setData shows up in full.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * This stores the caller's list reference and does not notify the pager by itself.
     */
    public void setData(ArrayList<CatalogProduct> pageItemList) {
        products = pageItemList;
    }

}
