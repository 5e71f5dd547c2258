/*
 * Saves the address at addressIndex of the addressList in AddressBookActivity through
 * SaveAddressRequest. It passes that address's fields and entity id, and sends Yes for both
 * default-flag arguments. On result 1 it sets RESULT_OK with an empty Intent and finishes the
 * activity; otherwise it shows the service message.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.SaveAddressRequest;

public class SaveAddressSelectionTask extends AsyncTask<Void, Void, Integer> {

    final AddressBookActivity addressBookActivity;
    private SaveAddressRequest saveService;
    private ProgressDialog progressDialog = null;
    private Activity activity;
    private int addressIndex;
    /**
     * Never changed from false in this class, so every request sends false here.
     */
    private boolean isDefault = false;

    public SaveAddressSelectionTask(AddressBookActivity addressBookActivity, Activity activity, int addressIndex) {
        this.addressBookActivity = addressBookActivity;
        this.activity = activity;
        this.addressIndex = addressIndex;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        saveService = new SaveAddressRequest(this.activity);
        // The list is read on the background thread, so addressIndex must still be valid in
        // addressList when doInBackground runs.
        return saveService.executeWebservice(addressBookActivity.addressList.get(addressIndex).getCountryId()
                , addressBookActivity.addressList.get(addressIndex).getPostcode(),
                addressBookActivity.addressList.get(addressIndex).getCity(),
                addressBookActivity.addressList.get(addressIndex).getRegion(),
                addressBookActivity.addressList.get(addressIndex).getTelephone(),
                addressBookActivity.addressList.get(addressIndex).getFax(),
                addressBookActivity.addressList.get(addressIndex).getCompany(),
                addressBookActivity.addressList.get(addressIndex).getStreet(),
                "Yes",
                "Yes",
                addressBookActivity.addressList.get(addressIndex).getEntityId(), isDefault);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result == 1) {
            Intent cartIntent = new Intent();
            // setResult is called before finish so the calling activity receives RESULT_OK.
            addressBookActivity.setResult(Activity.RESULT_OK, cartIntent);
            addressBookActivity.finish();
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
