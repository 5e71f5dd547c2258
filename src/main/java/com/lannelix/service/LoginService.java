/*
 * Sends an email and password to the login endpoint and, on success, stores the customer's profile
 * in the app's SharedPreferences. executeWebservice posts generateLoginJSON's body through
 * HttpHelper and parseResponse decodes the reply. The stored "customerId" is the value that the
 * checkout, order and wish list requests later read.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {

	private Context context;
	private KetanApplication app;
	private String message;
	/**
	 * Copied from the reply's "status"; failures decided on the device set 0.
	 */
	private int status;

	public LoginService(Context application) {
		this.context = application;
		app = (KetanApplication) context.getApplicationContext();
		message = "";
	}

	/***
	 * Parse response
	 * 
	 * @param result
	 * @return Integer to get status
	 */
	
	private int parseResponse(String result) {
		Log.v("Response", result);
		if (result != null && result.equals("123") == false) {
			try {
				
				JSONObject jCustomer = new JSONObject(result);
				status = jCustomer.optInt("status");

				// Any non-zero status counts as a login, and the "customer" object is parsed.
				if (status != 0) {
					JSONObject jObj = new JSONObject(
							jCustomer.optString("customer"));
					// commit writes all five values in one synchronous step, so later readers see
					// either the whole new profile or the old one.
					SharedPreferences.Editor sPrefEdit = app.getSharedPreferences().edit();
					// The server's "entity_id" is stored as "customerId", the key the other
					// services read and send as "customerid".
					sPrefEdit.putString("customerId", jObj.optString("entity_id"));
					sPrefEdit.putString("email", jObj.optString("email"));
					sPrefEdit.putString("firstname", jObj.optString("firstname"));
					sPrefEdit.putString("lastname", jObj.optString("lastname"));
					sPrefEdit.putString("subscriber", jObj.optString("subscriber_status"));
					sPrefEdit.commit();
					
				} else {
					// A zero status keeps the server's own "message" text, or an empty string if
					// the key is absent.
					message = jCustomer.optString("message");
				}

			} catch (JSONException sE) {
				sE.printStackTrace();
				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}
		} else if (result.equals("123") == true) {
			message = context.getResources().getString(R.string.tag_timeOut);
			status = 0;
		} else {
			status = 0;
			message = context.getResources().getString(R.string.tag_serverFailMessage);
		}
		return status;
	}

	/***
	 * Execute Webservice
	 */
	public int executeWebservice(String email, String password) {
		String url = context.getResources()
				.getString(R.string.ws_url_server)
						+ context.getResources().getString(R.string.ws_login);
		HttpHelper helper = new HttpHelper();
		// Get result from server
		
		String result = helper.postMethod(generateLoginJSON(email,password),
				url);
		// Parse Result and return status
		return parseResponse(result);
	}

	/***
	 * Generate JSON form the parameters required
	 * 
	 * @return JSON <string> of parameters
	 */
	public String generateLoginJSON(String email, String password) {
		// Builds the POST body with the keys "email" and "pass"; the put calls take only string
		// keys and values here.
		JSONObject jsonResponse = new JSONObject();
		try {
			
			jsonResponse.put("email", email);
			jsonResponse.put("pass", password);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonResponse.toString();
	}


	public String getMessage() {
		return message;
	}

}
