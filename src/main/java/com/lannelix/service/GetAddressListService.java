/*
 * Loads the signed-in customer's saved addresses and converts them into CustomerAddress objects.
 * executeWebservice posts the stored customerId through HttpHelper and hands the reply to
 * parseResponse, which sets addressList, message and status for the getters to read. A parsed
 * array gives status 1, every local failure gives status 2 instead of 0, and an object-shaped
 * reply carries whatever status the server sent.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CustomerAddress;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressListService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;
	/**
	 * Null until the first non-null, non-timeout reply is received.
	 */
	private ArrayList<CustomerAddress> addressList;

	public GetAddressListService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String jsonString) {
		Log.v("TAG", "Response : " + jsonString);
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			// Created before the shape check, so an object-shaped reply or a parse error leaves an
			// empty or partly filled list rather than the previous one.
			addressList = new ArrayList<CustomerAddress>();
			try {
				// An error reply is an object with status and message; otherwise it is the address array
				if (jsonString.trim().startsWith("{")) {
					JSONObject jsonObject = new JSONObject(jsonString);
					// getString and getInt throw when a key is missing, which sends the reply to
					// the catch block with status 2.
					message = jsonObject.getString("message");
					status = jsonObject.getInt("status");

				} else {
					JSONArray jsarray = new JSONArray(jsonString);
					// Every field is read with optString, so a missing key becomes an empty string
					// instead of failing the whole list.
					for (int i = 0; i < jsarray.length(); i++) {
						CustomerAddress address = new CustomerAddress();

						address.setRegion(jsarray.getJSONObject(i).optString("region"));
						address.setFirstName(jsarray.getJSONObject(i).optString("firstname"));
						address.setLastName(jsarray.getJSONObject(i).optString("lastname"));
						address.setCity(jsarray.getJSONObject(i).optString("city"));
						address.setCountryId(jsarray.getJSONObject(i).optString("country_id"));
						address.setCompany(jsarray.getJSONObject(i).optString("company"));
						address.setPostcode(jsarray.getJSONObject(i).optString("postcode"));
						address.setTelephone(jsarray.getJSONObject(i).optString("telephone"));
						address.setFax(jsarray.getJSONObject(i).optString("fax"));
						address.setStreet(jsarray.getJSONObject(i).optString("street"));
						address.setDefaultShipping(jsarray.getJSONObject(i).optString("default_shipping"));
						address.setDefaultBilling(jsarray.getJSONObject(i).optString("default_billing"));
						address.setEntityId(jsarray.getJSONObject(i).optString("entity_id"));

						addressList.add(address);

					}
					// An empty array still gives status 1 with an empty list.
					status = 1;
				}

			} catch (JSONException e) {
				e.printStackTrace();

				// Failures here use status 2, so callers of this class must not test for 0.
				status = 2;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}

		} else {
			// The timeout marker and a null reply differ only in the message shown.
			if ("123".equals(jsonString)) {
				status = 2;
				message = context.getResources().getString(R.string.tag_timeOut);
			} else {
				status = 2;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}
		}

		return status;
	}

	public int executeWebservice() {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_getAddress);
		Log.v("url", url);
		String jsonString = generateJSON();
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON() {
		JSONObject jsonObject = new JSONObject();
		SharedPreferences sharedPreferences = application.getSharedPreferences();
		try {
			// An empty string is sent when no customerId has been stored.
			jsonObject.put("customerid", sharedPreferences.getString("customerId", ""));
			Log.v("Json Login :", jsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<CustomerAddress> getAddressList() {
		return addressList;
	}

}
