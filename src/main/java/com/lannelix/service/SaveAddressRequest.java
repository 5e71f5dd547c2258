/*
 * Adds a new address or edits an existing one for the stored customer, and records the server's
 * status and message. The isAdd flag picks the endpoint resource in executeWebservice and also
 * decides in generateJSON whether an address id is sent. Both methods get the same flag, so the
 * URL and body always agree. parseResponse stores the reply's status and message in the fields
 * that getMessage reads.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAddressRequest {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public SaveAddressRequest(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response) {
		// optInt and optString turn missing keys into 0 and an empty string; only text that is not
		// a JSON object falls back to the server-failure message.
		if (response != null && !response.equals("123")) {
			try {
				JSONObject jObj = new JSONObject(response);
				status = jObj.optInt("status");
				message = jObj.optString("message");
			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}

		} else {
			// "123" marks a timed-out request
			if (response.equals("123")) {
				message = context.getResources().getString(
						R.string.tag_timeOut);
				status = 0;
			} else {
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		}

		return status;
	}

	public int executeWebservice(String country, String zipcode, String city,
			String state, String telephone, String fax, String company,
			String street, String defaultBilling, String defaultShipping,
			String addressid, boolean isAdd) {
		String url;
		// isAdd true posts to the ws_addAddress resource and false posts to ws_editAddress.
		if (isAdd) {
			url = context.getResources().getString(R.string.ws_url_server)
					+ context.getResources().getString(R.string.ws_addAddress);
		} else {
			url = context.getResources().getString(R.string.ws_url_server)
					+ context.getResources()
							.getString(R.string.ws_editAddress);
		}

		Log.v("url", url);
		HttpHelper httpHelper = new HttpHelper();
		// The same isAdd value is forwarded so the body matches the chosen endpoint; the call
		// blocks until postMethod returns.
		return parseResponse(httpHelper.postMethod(generateJSON(country,
				zipcode, city, state, telephone, fax, company, street,
				defaultBilling, defaultShipping, addressid, isAdd), url));
	}

	public String generateJSON(String country, String zipcode,
			String city, String state, String telephone, String fax,
			String company, String street, String defaultBilling,
			String defaultShipping, String addressid, boolean isAdd) {
		JSONObject jsonBody = new JSONObject();
		SharedPreferences prefs = app.getSharedPreferences();
		try {
			// The address id is sent only for edits, so when adding, the addressid argument is
			// ignored and may be anything.
			if (!isAdd)
				jsonBody.put("addressid", addressid);
			// The customer id is read from shared preferences and sent as an empty string when
			// none is stored.
			jsonBody.put("customerid", prefs.getString("customerId", ""));
			jsonBody.put("country", country);
			jsonBody.put("zipcode", zipcode);
			jsonBody.put("city", city);
			jsonBody.put("state", state);
			jsonBody.put("telephone", telephone);
			jsonBody.put("fax", fax);
			jsonBody.put("company", company);
			jsonBody.put("street", street);
			// The default billing and shipping values are sent as the caller's strings, unchanged.
			jsonBody.put("default_billing", defaultBilling);
			jsonBody.put("default_shipping", defaultShipping);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.v("post data", jsonBody.toString());
		// Returns the body even if a put failed, so a JSON error yields only the fields set before
		// it.
		return jsonBody.toString();
	}

	/* GETTing PROPERTYS */
	public String getMessage() {
		return message;
	}

}
