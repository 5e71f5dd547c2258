/*
 * Switches one screen between three views, the address list, an empty placeholder and the edit
 * form, with showForm and showAddressList keeping exactly one of them visible and the add menu
 * item in step. Data arrives through background tasks that receive this activity and work on its
 * package-private lists, spinners and views. editAddress, deleteAddress and useAddress take
 * positions into addressList. selectedEntityId and selectedAddressIndex record which address the
 * form holds: editAddress or showEmptyForm sets them before the form opens, and saveAddress and
 * LoadStatesTask read them.
 */
package com.lannelix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lannelix.adapter.AddressBookAdapter;
import com.lannelix.adapter.CountryListAdapter;
import com.lannelix.comman.AppUtils;
import com.lannelix.model.CustomerAddress;
import com.lannelix.model.LabelValue;

import java.util.ArrayList;

/**
 * The customer's address book: lists the saved addresses and adds, edits, deletes them. Opened
 * with the extra "showUsedButtn" (from the place-order screen), each row also offers "use this
 * address", which makes it the default address and answers RESULT_OK. Loading starts in onCreate
 * with LoadCountriesTask, which chains LoadAddressListTask; the tasks fill and toggle the fields
 * below.
 */
public class AddressBookActivity extends BaseActivity implements View.OnClickListener {

	/** Item id of the "Add address" action. */
	private static final int MENU_ADD_ADDRESS = Menu.FIRST;

	Context context;
	ProgressDialog progressDialog;
	/**
	 * Countries behind countrySpinner. Index 0 is the placeholder, which is why editAddress
	 * searches from 1 and saveAddress rejects position 0.
	 */
	ArrayList<LabelValue> countryList = new ArrayList<LabelValue>();
	/**
	 * Regions of the selected country, with the same kind of placeholder at index 0;
	 * getStatePosition matches them by label.
	 */
	ArrayList<LabelValue> stateList = new ArrayList<LabelValue>();
	CountryListAdapter countryAdapter, stateAdapter;
	/**
	 * Saved addresses in display order; every position handed to editAddress, deleteAddress or
	 * useAddress must be a valid index here.
	 */
	ArrayList<CustomerAddress> addressList = new ArrayList<CustomerAddress>();
	AddressBookAdapter addressAdapter;
	Spinner countrySpinner, stateSpinner;
	ListView addressListView;
	View noAddressView, addressFormLayout;
	/**
	 * Null until the action bar menu is first built, so showForm and showAddressList check it
	 * before use.
	 */
	MenuItem addressMenuItem;
	/** True until a load finds addresses; it also keeps the add action hidden before that. */
	boolean isAddressListEmpty = true;
	/** Entity id of the address being edited; "" means the form adds a new address. */
	String selectedEntityId = "";
	/** Address whose region LoadStatesTask preselects; kept a valid index of addressList. */
	int selectedAddressIndex = 0;
	CheckBox defaultShippingCheck, defaultBillingCheck;
	EditText postcodeEdit, cityEdit, telephoneEdit, faxEdit, companyEdit, streetEdit;
	private Button saveButton, cancelButton, addAddressButton;
	private ActionBar actionBar;

	/**
	 * Resources.getColor(int) is deprecated on newer API levels; the annotation silences that
	 * warning for the title colour below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_book_activity);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.mipmap.ic_launcher);
		Spannable text = new SpannableString("Address Book");
		// Both spans run from 0 to the text length, so all 12 characters of the title are bold and
		// white.
		text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(text);

		context = this;
		// The adapter shows the "use this address" button only when the caller asked for it.
		boolean showUseButton = getIntent().getBooleanExtra("showUsedButtn", false);
		countryAdapter = new CountryListAdapter(this);
		stateAdapter = new CountryListAdapter(this);
		addressAdapter = new AddressBookAdapter(this, showUseButton);

		addressListView = (ListView) findViewById(R.id.address_book_activity_listView);
		noAddressView = findViewById(R.id.address_book_activity_noAddressLayout);
		addressFormLayout = findViewById(R.id.address_book_activity_formLayout);
		countrySpinner = (Spinner) findViewById(R.id.address_book_activity_spn_country);
		stateSpinner = (Spinner) findViewById(R.id.address_book_activity_spn_state);
		streetEdit = (EditText) findViewById(R.id.address_book_activity_edt_street);
		cityEdit = (EditText) findViewById(R.id.address_book_activity_edt_city);
		postcodeEdit = (EditText) findViewById(R.id.address_book_activity_edt_postcode);
		telephoneEdit = (EditText) findViewById(R.id.address_book_activity_edt_telephone);
		faxEdit = (EditText) findViewById(R.id.address_book_activity_edt_fax);
		companyEdit = (EditText) findViewById(R.id.address_book_activity_edt_company);
		defaultShippingCheck = (CheckBox) findViewById(R.id.address_book_activity_chk_defaultShipping);
		defaultBillingCheck = (CheckBox) findViewById(R.id.address_book_activity_chk_defaultBilling);
		saveButton = (Button) findViewById(R.id.address_book_activity_btn_save);
		cancelButton = (Button) findViewById(R.id.address_book_activity_btn_cancel);
		addAddressButton = (Button) findViewById(R.id.address_book_activity_btn_addAddress);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		addAddressButton.setOnClickListener(this);

		// Without a network nothing is fetched: the lists stay empty and the views keep the
		// visibility the layout gives them.
		if (AppUtils.isNetworkAvailable(this)) {
			new LoadCountriesTask(this, this).execute();
		} else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), this, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.hideSoftKeyboard(this);
	}

	/**
	 * Visibility is recomputed from isAddressListEmpty and the form's visibility each time the
	 * menu is built, so a rebuilt menu matches the view on screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		addressMenuItem = menu.add(0, MENU_ADD_ADDRESS, 0, "Add address");
		addressMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// Shown only while the list of addresses is on screen (the empty view has its own button).
		addressMenuItem.setVisible(!isAddressListEmpty && addressFormLayout.getVisibility() != View.VISIBLE);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_ADD_ADDRESS:
				showEmptyForm();
				return true;
			// Up leaves the form for the list, and the list for the previous screen, like Back.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * With the form open, Back only returns to the list; the form's contents are dropped in
	 * effect, because the next opening refills or clears every field.
	 */
	@Override
	public void onBackPressed() {
		if (addressFormLayout.getVisibility() == View.VISIBLE) {
			showAddressList();
		} else {
			AppUtils.hideSoftKeyboard(this);
			super.onBackPressed();
		}
	}

	/**
	 * Buttons are matched by identity against the three stored references, and other views are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			saveAddress();
		} else if (v == cancelButton) {
			showAddressList();
		} else if (v == addAddressButton) {
			showEmptyForm();
		}
	}

	/**
	 * Position of the region named regionName in stateList, ignoring case; 0 (the "Select State"
	 * entry) when it is not there.
	 */
	public int getStatePosition(String regionName) {
		// Starts at 1 so the placeholder never matches. For example, with stateList [placeholder,
		// "Texas"], region "TEXAS" returns 1, while a null or unknown region returns 0.
		for (int i = 1; i < stateList.size(); i++) {
			if (stateList.get(i).getLabel().equalsIgnoreCase(regionName)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Opens the form filled from addressList.get(position); Save then edits that address.
	 */
	public void editAddress(int position) {
		// addressList.get throws for a position outside the list before any field or selection
		// state is changed.
		CustomerAddress address = addressList.get(position);
		selectedAddressIndex = position;
		selectedEntityId = address.getEntityId();

		streetEdit.setText(fieldText(address.getStreet()));
		cityEdit.setText(fieldText(address.getCity()));
		postcodeEdit.setText(fieldText(address.getPostcode()));
		telephoneEdit.setText(fieldText(address.getTelephone()));
		faxEdit.setText(fieldText(address.getFax()));
		companyEdit.setText(fieldText(address.getCompany()));
		// Only "Yes" in any letter case checks a box; "No", null or other text leaves it
		// unchecked.
		defaultShippingCheck.setChecked("Yes".equalsIgnoreCase(address.getDefaultShipping()));
		defaultBillingCheck.setChecked("Yes".equalsIgnoreCase(address.getDefaultBilling()));

		// Compares the address's countryId with each entry's value, not its label, and keeps the
		// last match. With no match the placeholder 0 stays, and saveAddress refuses the form
		// until a country is chosen.
		int countryPosition = 0;
		for (int i = 1; i < countryList.size(); i++) {
			if (countryList.get(i).getValue().equalsIgnoreCase(address.getCountryId())) {
				countryPosition = i;
			}
		}
		if (countrySpinner.getSelectedItemPosition() == countryPosition) {
			// Same country: its states are already loaded, so only the region is picked.
			stateSpinner.setSelection(getStatePosition(address.getRegion()));
		} else {
			// CountrySelectedListener loads the states, and LoadStatesTask then picks the region
			// of selectedAddressIndex.
			countrySpinner.setSelection(countryPosition);
		}
		showForm();
	}

	/**
	 * Deletes addressList.get(position) on the server; DeleteAddressTask removes the row.
	 */
	public void deleteAddress(int position) {
		if (AppUtils.isNetworkAvailable(this)) {
			// Offline no task starts, so the row stays in the list.
			new DeleteAddressTask(this, this, position).execute();
		} else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), this, false);
		}
	}

	/**
	 * Makes addressList.get(position) the default shipping and billing address; on success
	 * SaveAddressSelectionTask answers RESULT_OK and closes this screen.
	 */
	public void useAddress(int position) {
		if (AppUtils.isNetworkAvailable(this)) {
			new SaveAddressSelectionTask(this, this, position).execute();
		} else {
			AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), this, false);
		}
	}

	/**
	 * Checks the form, returns to the list and saves: an add when selectedEntityId is "", else an
	 * edit of that address. SaveAddressTask reloads the list on success.
	 */
	private void saveAddress() {
		AppUtils.hideSoftKeyboard(this);
		// Country and state must be past their placeholders, and street, city, postcode and
		// telephone must pass AppUtils.isNotEmpty; fax, company and both check boxes are optional.
		if (countrySpinner.getSelectedItemPosition() <= 0
				|| stateSpinner.getSelectedItemPosition() <= 0
				|| !AppUtils.isNotEmpty(streetEdit.getText().toString())
				|| !AppUtils.isNotEmpty(cityEdit.getText().toString())
				|| !AppUtils.isNotEmpty(postcodeEdit.getText().toString())
				|| !AppUtils.isNotEmpty(telephoneEdit.getText().toString())) {
			AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), this, false);
		} else if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), this, false);
		} else {
			// Hiding the form does not clear its fields, so the entered values remain in the views
			// while the save runs.
			showAddressList();
			new SaveAddressTask(this, this, selectedEntityId.length() == 0, selectedEntityId).execute();
		}
	}

	/**
	 * Opens the form blank, for a new address.
	 */
	private void showEmptyForm() {
		selectedEntityId = "";
		// Index 0 is valid whenever the list has entries, as LoadStatesTask requires.
		selectedAddressIndex = 0;
		streetEdit.setText("");
		cityEdit.setText("");
		postcodeEdit.setText("");
		telephoneEdit.setText("");
		faxEdit.setText("");
		companyEdit.setText("");
		defaultShippingCheck.setChecked(false);
		defaultBillingCheck.setChecked(false);
		// Position 0 is "Select Country"; CountrySelectedListener then resets and locks the states.
		countrySpinner.setSelection(0);
		stateSpinner.setSelection(0);
		showForm();
	}

	private void showForm() {
		addressFormLayout.setVisibility(View.VISIBLE);
		addressListView.setVisibility(View.GONE);
		noAddressView.setVisibility(View.GONE);
		if (addressMenuItem != null)
			addressMenuItem.setVisible(false);
	}

	/**
	 * Hides the form and shows the list, or the empty view when there are no addresses.
	 */
	private void showAddressList() {
		AppUtils.hideSoftKeyboard(this);
		addressFormLayout.setVisibility(View.GONE);
		// Only reads isAddressListEmpty to choose between the list and the empty view.
		if (isAddressListEmpty) {
			addressListView.setVisibility(View.GONE);
			noAddressView.setVisibility(View.VISIBLE);
		} else {
			addressListView.setVisibility(View.VISIBLE);
			noAddressView.setVisibility(View.GONE);
		}
		if (addressMenuItem != null)
			addressMenuItem.setVisible(!isAddressListEmpty);
	}

	/**
	 * The server may send a missing field as null or as the text "null"; both show as empty.
	 */
	private String fieldText(String value) {
		// For example null, "null" and "NULL" become "", while "Nullah Road" is kept because the
		// whole value must equal "null".
		return (value == null || value.equalsIgnoreCase("null")) ? "" : value;
	}
}
