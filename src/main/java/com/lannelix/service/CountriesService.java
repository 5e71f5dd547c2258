/*
 * Downloads the country list with a GET request and turns it into LabelValue pairs for a picker.
 * executeWebservice fetches the URL through the static HttpHelper.getJSONFromUrl and passes the
 * reply to parseResponse, which fills countriesList and sets the status. The reply is a bare JSON
 * array, and success is decided locally rather than read from the server.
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

public class CountriesService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;
	/**
	 * Null until the first reply parses as an array.
	 */
	private ArrayList<LabelValue> countriesList;

	public CountriesService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String jsonString) {
		Log.v("response", String.valueOf(jsonString));
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			try {
				JSONArray jsarray = new JSONArray(jsonString);
				// Created before the loop, so after a mid-array parse error it may already hold
				// the entries read before the failure.
				countriesList = new ArrayList<LabelValue>();
				for(int i = 0; i < jsarray.length(); i++) {
					LabelValue labelValue = new LabelValue();
					// The first entry serves as the placeholder item
					if(i == 0) {
						labelValue.setLabel("Select Country");
						// Only the label is replaced; the first entry's value is kept, so
						// [{"label":"x","value":"0"}, …] yields a first item labelled "Select
						// Country" with value "0".
						labelValue.setValue(jsarray.getJSONObject(i).optString("value"));
					}
					else {
						labelValue.setLabel(jsarray.getJSONObject(i).optString("label"));
						labelValue.setValue(jsarray.getJSONObject(i).optString("value"));
					}
					countriesList.add(labelValue);
				}
				
				// An empty array still counts as success, with an empty list.
				status = 1;

			} catch (JSONException e) {
				e.printStackTrace();

				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}

		} else {
			if ("123".equals(jsonString)) {
				status = 0;
				message = context.getResources().getString(R.string.tag_timeOut);
			} else {
				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}
		}

		return status;
	}

	public int executeWebservice() {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_getCountries);
		Log.v("url", url);
		// No request body is sent; the list is requested by URL alone.
		String response = HttpHelper.getJSONFromUrl(url);

		return parseResponse(response);
	}


	public String getMessage() {
		return message;
	}

	public ArrayList<LabelValue> getCountriesList() {
		return countriesList;
	}

	
}
