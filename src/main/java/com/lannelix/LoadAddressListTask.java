/*
 * Fetches the user's addresses through GetAddressListService and switches AddressBookActivity
 * between its list and its no-address view. It shares the activity's progressDialog with
 * LoadCountriesTask, which starts this task once countries have loaded. A result of 1 with entries
 * fills the adapter with the addresses and the country list. A result of 1 with no entries, or a
 * result of 0, shows the empty state and clears selectedEntityId. Any other result shows the
 * service message.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.GetAddressListService;

public class LoadAddressListTask extends AsyncTask<Void, Void, Integer> {

    /**
     * This task writes the activity's addressList, isAddressListEmpty and selectedEntityId;
     * LoadStatesTask later reads them.
     */
    final AddressBookActivity addressBookActivity;
    private GetAddressListService loadService;
    private Activity activity;

    public LoadAddressListTask(AddressBookActivity addressBookActivity, Activity activity) {
        this.addressBookActivity = addressBookActivity;
        this.activity = activity;
    }


    @Override
    protected Integer doInBackground(Void... params) {
        loadService = new GetAddressListService(this.activity);
        return loadService.executeWebservice();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (addressBookActivity.progressDialog != null && addressBookActivity.progressDialog.isShowing())
            addressBookActivity.progressDialog.dismiss();
        if (result == 1) {
            if (loadService.getAddressList().size() > 0) {
                // The activity's list is replaced before the adapter is rebound, so setValues and
                // later readers see the same list.
                this.addressBookActivity.addressList = loadService.getAddressList();
                // setValues also receives countryList. When this task is started from
                // LoadCountriesTask, that list is already filled.
                addressBookActivity.addressAdapter.setValues(addressBookActivity.addressList, addressBookActivity.countryList);
                addressBookActivity.addressListView.setAdapter(addressBookActivity.addressAdapter);
                addressBookActivity.addressAdapter.notifyDataSetChanged();
                addressBookActivity.addressListView.setVisibility(View.VISIBLE);
                addressBookActivity.noAddressView.setVisibility(View.GONE);
                addressBookActivity.addressMenuItem.setVisible(true);
                // Setting this to false lets LoadStatesTask preselect the state of the chosen
                // address.
                addressBookActivity.isAddressListEmpty = false;
            } else {
                addressBookActivity.isAddressListEmpty = true;
                addressBookActivity.selectedEntityId = "";
                addressBookActivity.addressFormLayout.setVisibility(View.GONE);
                addressBookActivity.addressListView.setVisibility(View.GONE);
                addressBookActivity.noAddressView.setVisibility(View.VISIBLE);
                addressBookActivity.addressMenuItem.setVisible(false);
            }

        } else if (result == 0) {
            // A 0 result leaves the screen the same as an empty list, with the address form hidden
            // as well.
            addressBookActivity.isAddressListEmpty = true;
            addressBookActivity.selectedEntityId = "";
            addressBookActivity.addressFormLayout.setVisibility(View.GONE);
            addressBookActivity.addressListView.setVisibility(View.GONE);
            addressBookActivity.noAddressView.setVisibility(View.VISIBLE);
            addressBookActivity.addressMenuItem.setVisible(false);
        } else {
            AppUtils.displayDialog(addressBookActivity.getResources().getString(R.string.app_name),
                    loadService.getMessage(),
                    activity, true);
        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An already showing dialog, such as the one LoadCountriesTask opened, is reused rather
        // than stacked. progressDialog is read here without a null check, so it has to exist
        // before execute is called.
        if (!addressBookActivity.progressDialog.isShowing()) {
            addressBookActivity.progressDialog = ProgressDialog.show(activity,
                    null, "Please wait",
                    true, true);
            addressBookActivity.progressDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            addressBookActivity.progressDialog.setCanceledOnTouchOutside(false);
        }
    }
}
