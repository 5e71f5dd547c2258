/*
 * Loads the states of one country through StateListService and fills the state spinner of
 * AddressBookActivity. It makes the spinner clickable again after CountrySelectedListener disabled
 * it. When the activity holds addresses, it then selects the state matching the region of the
 * address at selectedAddressIndex, using getStatePosition. Any other result shows the service
 * message.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.StateListService;

public class LoadStatesTask extends AsyncTask<Void, Void, Integer> {

    final AddressBookActivity addressBookActivity;
    private StateListService statesService;
    private ProgressDialog progressDialog = null;
    private Activity activity;
    /**
     * The value of the chosen countryList entry, as passed by CountrySelectedListener.
     */
    private String countryId;

    public LoadStatesTask(AddressBookActivity addressBookActivity, Activity activity, String countryId) {
        this.addressBookActivity = addressBookActivity;
        this.activity = activity;
        this.countryId = countryId;
    }


    @Override
    protected Integer doInBackground(Void... params) {
        statesService = new StateListService(this.activity);
        return statesService.executeWebservice(countryId);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result == 1) {
            addressBookActivity.stateSpinner.setClickable(true);
            addressBookActivity.stateList = statesService.getStateList();
            addressBookActivity.stateAdapter.setValues(addressBookActivity.stateList);
            addressBookActivity.stateSpinner.setAdapter(addressBookActivity.stateAdapter);
            addressBookActivity.stateAdapter.notifyDataSetChanged();
            // Resetting to 0 first gives a defined selection when no address applies, for example
            // when isAddressListEmpty is true.
            addressBookActivity.stateSpinner.setSelection(0);
            // selectedAddressIndex must be within addressList. getStatePosition maps that
            // address's region to an index in the newly loaded stateList.
            if (!addressBookActivity.isAddressListEmpty) {
                if (addressBookActivity.addressList.size() > 0) {
                    addressBookActivity.stateSpinner.setSelection(addressBookActivity.getStatePosition(addressBookActivity.addressList.get(addressBookActivity.selectedAddressIndex).getRegion()));
                }
            }
        } else {
            AppUtils.displayDialog(addressBookActivity.getResources().getString(R.string.app_name),
                    statesService.getMessage(),
                    activity, true);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity,
                null, "Please wait",
                true, true);
        progressDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
