/*
 * Deletes one address from the address book in the background. On success it removes the entry
 * from AddressBookActivity's list and refreshes the adapter. Unlike the checkout tasks, it keeps
 * its own progress dialog rather than the one on the activity. The address is picked by its
 * position in addressList, which is read when the task runs.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.DeleteAddressService;

public class DeleteAddressTask extends AsyncTask<Void, Void, Integer>
{
	private Activity activity;
	/**
	 * Index into addressBookActivity.addressList. It must point at the same entry both when the
	 * entity id is read and when the item is removed.
	 */
	private int position;
	private ProgressDialog progressDialog = null;
	final AddressBookActivity addressBookActivity;
	private DeleteAddressService deleteService;

    public DeleteAddressTask(AddressBookActivity addressBookActivity, Activity activity, int position)
    {
    	this.addressBookActivity = addressBookActivity;
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    protected void onPreExecute()
    {
    	super.onPreExecute();
    	progressDialog = ProgressDialog.show(activity, null, "Please wait", true, true);
    	progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	progressDialog.setCanceledOnTouchOutside(false);
    }
    
    @Override
    protected Integer doInBackground(Void... params)
    {
    	deleteService = new DeleteAddressService(activity);
    	// The entity id is read on the worker thread from the entry at position.
    	return deleteService.executeWebservice(addressBookActivity.addressList.get(position).getEntityId());
    }
    
    @Override
    protected void onPostExecute(Integer result)
    {
    	super.onPostExecute(result);
    	if(progressDialog != null && progressDialog.isShowing())
    	{
    		progressDialog.dismiss();
    	}
    	
    	if (result == 1)
    	{
    		addressBookActivity.addressList.remove(position);
    		// The adapter is given the shortened list and the country list again, then told to
    		// redraw.
    		addressBookActivity.addressAdapter.setValues(addressBookActivity.addressList, addressBookActivity.countryList);
    		addressBookActivity.addressAdapter.notifyDataSetChanged();
    		
    		// Success is reported briefly with the service's message; any other code opens a
    		// dialog instead.
    		Toast.makeText(activity, deleteService.getMessage(), Toast.LENGTH_SHORT).show();
    	}
    	else
    	{
    		AppUtils.displayDialog(addressBookActivity.getResources().getString(R.string.app_name), deleteService.getMessage(), activity, false);
    	}
    }
}
