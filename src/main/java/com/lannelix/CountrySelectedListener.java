/*
 * Reacts to changes on the country spinner of AddressBookActivity. A non-zero position starts a
 * LoadStatesTask for that country's value, while position 0 resets the state spinner to its first
 * entry and makes it unclickable.
 */
package com.lannelix;

import android.view.View;
import android.widget.AdapterView;

import com.lannelix.comman.AppUtils;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    final LoadCountriesTask countriesTask;

    CountrySelectedListener(LoadCountriesTask countriesTask) {
        this.countriesTask = countriesTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes countryList directly, so the list and the spinner adapter must
        // share the same order.
        if (position != 0) {
            // When offline nothing happens, and the previously loaded states stay in place.
            if (AppUtils.isNetworkAvailable(countriesTask.addressBookActivity)) {
                new LoadStatesTask(countriesTask.addressBookActivity, countriesTask.addressBookActivity, countriesTask.addressBookActivity.countryList.get(position).getValue()).execute();
            }
        } else {
            countriesTask.addressBookActivity.stateSpinner.setSelection(0);
            countriesTask.addressBookActivity.stateSpinner.setClickable(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
