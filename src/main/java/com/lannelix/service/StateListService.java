/*
 * Posts a selected country to the state endpoint and builds label/value pairs for a state picker.
 * executeWebservice sends generateJSON's body through HttpHelper and parseResponse fills
 * stateList, status and message for the getters.
 */
package com.lannelix.service;

import android.content.Context;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.LabelValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateListService {
	private Context context;
	private KetanApplication app;

	private int status;
	private String message = "";
	private ArrayList<LabelValue> stateList;

	public StateListService(Context application) {
		this.context = application;
		app = (KetanApplication) context.getApplicationContext();
	}

	/***
	 * Parse Response
	 * 
	 * @param result
	 * @return Integer to get status
	 */

	private int parseResponse(String result) {
		Log.v("respons ", result);
		if (result != null && result.equals("123") == false) {
			try {

				// The reply is an object whose "statelist" holds the array; getString throws when
				// it is missing, which leads to status 0.
				JSONObject jFilterObject = new JSONObject(result);
				JSONArray jStates = new JSONArray(
						jFilterObject.getString("statelist"));
				// A new list per call; with an empty "statelist" it stays empty, without the
				// placeholder, and status is still 1.
				stateList = new ArrayList<LabelValue>();

				// A non-empty list gets a leading "Select State" entry with an empty value, so
				// index 0 is the placeholder and real states start at 1; for example, two states
				// give a list of three.
				if(jStates.length() > 0){
					LabelValue item = new LabelValue();
					item.setLabel("Select State");
					item.setValue("");
					stateList.add(item);
						for (int i = 0; i < jStates.length(); i++) {
							LabelValue state = new LabelValue();
							// "State" becomes the visible label and "StateId" the value.
							state.setLabel(jStates.getJSONObject(i).optString("State"));
							state.setValue(jStates.getJSONObject(i).optString("StateId"));
							stateList.add(state);
						}
									
					

				}
				

				status = 1;

			} catch (JSONException e) {

				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);

			}
		} else if (result.equals("123") == true) {
			message = context.getResources().getString(R.string.tag_timeOut);
			status = 0;
		} else {
			status = 0;
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
		}

		return status;
	}

	/***
	 * Execute Webservice
	 */
	public int executeWebservice(String selectCountry) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_getState);
		HttpHelper helper = new HttpHelper();
		// Get result from server
		String result = helper.postMethod(generateJSON(selectCountry), url);
		// Parse Result and return status
		return parseResponse(result);

		
	}

	/***
	 * Generate JSON form the parameters required
	 * 
	 * @return JSON <string> of parameters
	 */
	public String generateJSON( String selectCountry) {
		JSONObject jsonResponse = new JSONObject();
		try {
			// The country goes under the key "countryVelus", sent exactly as spelled.
			jsonResponse.put("countryVelus", selectCountry);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonResponse.toString();
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<LabelValue> getStateList() {
		return stateList;
	}

}
