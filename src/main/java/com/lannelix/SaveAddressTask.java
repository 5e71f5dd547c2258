/*
 * Saves the address form of AddressBookActivity through SaveAddressRequest. The request is built
 * in doInBackground from the selected country and state entries, the text fields and the two
 * default checkboxes. entityId and isDefault come from the caller. On result 1 it reloads the list
 * with LoadAddressListTask when online; failures show the service message.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.SaveAddressRequest;

public class SaveAddressTask extends AsyncTask<Void, Void, Integer> {

    final AddressBookActivity addressBookActivity;
    private SaveAddressRequest saveService;
    private ProgressDialog progressDialog = null;
    private Activity activity;
    private String entityId;
    private boolean isDefault = false;

    public SaveAddressTask(AddressBookActivity addressBookActivity, Activity activity, boolean isDefault, String entid) {
        this.addressBookActivity = addressBookActivity;
        this.activity = activity;
        this.isDefault = isDefault;
        this.entityId = entid;
    }


    @Override
    protected Integer doInBackground(Void... params) {
        saveService = new SaveAddressRequest(this.activity);

        // Spinner positions index countryList and stateList directly, so both lists must match
        // their adapters. For example, state spinner position 3 sends stateList.get(3).getValue().
        String countryId = addressBookActivity.countryList.get(addressBookActivity.countrySpinner.getSelectedItemPosition()).getValue();
        String regionId = addressBookActivity.stateList.get(addressBookActivity.stateSpinner.getSelectedItemPosition()).getValue();

        // Checkbox states are sent as the strings Yes or No.
        String isShipDef = ((addressBookActivity.defaultShippingCheck.isChecked()) ? "Yes" : "No");
        String isBillDef = ((addressBookActivity.defaultBillingCheck.isChecked()) ? "Yes" : "No");

        return saveService.executeWebservice(countryId, addressBookActivity.postcodeEdit.getText().toString(), addressBookActivity.cityEdit.getText().toString(), regionId, addressBookActivity.telephoneEdit.getText().toString(), addressBookActivity.faxEdit.getText().toString(), addressBookActivity.companyEdit.getText().toString(), addressBookActivity.streetEdit.getText().toString(), isBillDef, isShipDef, entityId, isDefault);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result == 1) {

            // Reloading refreshes addressList, the adapter and the empty state from the server
            // after the save.
            if (AppUtils.isNetworkAvailable(activity))
                new LoadAddressListTask(addressBookActivity, activity).execute();
            else
                AppUtils.displayDialog(addressBookActivity.getResources().getString(R.string.app_name), addressBookActivity.getResources().getString(R.string.tag_noInternet),
                        activity, false);
        } else {
            AppUtils.displayDialog(addressBookActivity.getResources().getString(R.string.app_name),
                    saveService.getMessage(),
                    activity, false);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, null, "Please wait", true, true);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
