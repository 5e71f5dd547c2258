/*
 * Starts the address book's loading chain. It fetches countries through CountriesService, binds
 * them to the country spinner, attaches a CountrySelectedListener and then, if online, starts
 * LoadAddressListTask. On that path it leaves the activity's shared progressDialog open for
 * LoadAddressListTask to reuse and dismiss. When offline or when the result is not 1, it dismisses
 * the dialog itself before showing a message.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.CountriesService;

public class LoadCountriesTask extends AsyncTask<Void, Void, Integer> {

    final AddressBookActivity addressBookActivity;
    private CountriesService countriesService;
    private Activity activity;

    public LoadCountriesTask(AddressBookActivity addressBookActivity, Activity activity) {
        this.addressBookActivity = addressBookActivity;
        this.activity = activity;
    }


    @Override
    protected Integer doInBackground(Void... params) {
        countriesService = new CountriesService(this.activity);
        return countriesService.executeWebservice();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        if (result == 1) {
            // countryList is replaced before the listener is attached, because
            // CountrySelectedListener indexes this list by spinner position.
            addressBookActivity.countryList = countriesService.getCountriesList();
            addressBookActivity.countryAdapter.setValues(addressBookActivity.countryList);
            addressBookActivity.countrySpinner.setAdapter(addressBookActivity.countryAdapter);
            addressBookActivity.countryAdapter.notifyDataSetChanged();

            // The listener is attached only after the adapter is set. It receives this task so it
            // can reach the activity through it.
            addressBookActivity.countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(LoadCountriesTask.this));
            if (AppUtils.isNetworkAvailable(activity)) {
                new LoadAddressListTask(addressBookActivity, activity).execute();
            } else {
                // No follow-up task runs on this path to close the shared dialog, so it is
                // dismissed here.
                if (addressBookActivity.progressDialog != null && addressBookActivity.progressDialog.isShowing())
                    addressBookActivity.progressDialog.dismiss();
                AppUtils.displayDialog(addressBookActivity.getResources().getString(R.string.app_name), addressBookActivity.getResources().getString(R.string.no_internet),
                        activity, false);
            }
        } else {
            if (addressBookActivity.progressDialog != null && addressBookActivity.progressDialog.isShowing())
                addressBookActivity.progressDialog.dismiss();
            AppUtils.displayDialog(addressBookActivity.getResources().getString(R.string.app_name),
                    countriesService.getMessage(),
                    activity, true);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Stored on the activity rather than the task, so LoadAddressListTask sees the dialog is
        // showing and does not open another.
        addressBookActivity.progressDialog = ProgressDialog.show(activity,
                null, "Please wait",
                true, true);
        addressBookActivity.progressDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        addressBookActivity.progressDialog.setCanceledOnTouchOutside(false);
    }
}
