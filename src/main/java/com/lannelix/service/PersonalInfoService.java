/*
 * Sends a profile edit to the backend and turns the reply into a status code and a message.
 * executeWebservice builds the JSON body and posts it through HttpHelper on the calling thread.
 * parseResponse then stores status and message in fields that getMessage reads, so getMessage only
 * holds a result after executeWebservice has run.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the stored customer's email and names. On success the stored email and names follow.
 */
public class PersonalInfoService {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public PersonalInfoService(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response, String email, String firstname, String lastname) {
		Log.v("TAG", "Response : " + response);
		// The literal reply "123" is handled apart and gives the timeout message. A null reply and
		// a reply that is not valid JSON both give status 0 and the server-failure message.
		if (response != null && !response.equals("123")) {
			try {
				JSONObject jObj = new JSONObject(response);
				status = jObj.optInt("status");
				message = jObj.optString("message");
				// Only status 1 writes the new values to preferences. Any other status leaves them
				// unchanged, including a missing status, which optInt reads as 0.
				if (status == 1) {
					SharedPreferences.Editor editor = app.getSharedPreferences().edit();
					editor.putString("email", email);
					editor.putString("firstname", firstname);
					editor.putString("lastname", lastname);
					editor.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}
		} else if ("123".equals(response)) {
			status = 0;
			message = context.getResources().getString(R.string.tag_timeOut);
		} else {
			status = 0;
			message = context.getResources().getString(R.string.tag_serverFailMessage);
		}
		return status;
	}

	public int executeWebservice(String email, String firstname, String lastname) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_editProfile);
		Log.v("url", url);
		return parseResponse(new HttpHelper().postMethod(generateJSON(email, firstname, lastname), url), email, firstname, lastname);
	}

	public String generateJSON(String email, String firstname, String lastname) {
		JSONObject jsonBody = new JSONObject();
		try {
			// If no customerId is stored, an empty string is sent rather than leaving the key out.
			jsonBody.put("customerid", app.getSharedPreferences().getString("customerId", ""));
			jsonBody.put("email", email);
			jsonBody.put("firstname", firstname);
			jsonBody.put("lastname", lastname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonBody.toString();
	}

	public String getMessage() {
		return message;
	}
}
