/*
 * Changes the stored customer's password given the current and new passwords, and reports the
 * outcome. executeWebservice posts the body from generateJSON to the reset-password endpoint and
 * passes the reply to parseResponse. parseResponse returns the server's status only when the reply
 * parses, and 0 otherwise. The message for either case is kept for getMessage.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public ResetPasswordRequest(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response) {
		// resultCode stays 0 unless the reply parses as JSON, and only then does it take the
		// server's status. A parse error returns 0 early, and the timeout path sets only the
		// message.
		int resultCode = 0;
		Log.v("TAG", "Response : " + response);
		if (response != null && !response.equals("123")) {
			try {
				JSONObject jObj = new JSONObject(response);
				// With optInt, a reply missing "status" yields 0, the same code as a failure.
				status = jObj.optInt("status");
				message = jObj.optString("message");

			} catch (JSONException e) {
				e.printStackTrace();
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
				return resultCode;
			}
			resultCode = status;

		} else {
			// "123" marks a timed-out request
			if (response.equals("123")) {
				message = context.getResources().getString(
						R.string.tag_timeOut);
			} else {
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		}

		return resultCode;
	}

	public int executeWebservice(String password, String currPassword) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_resetPassword);
		Log.v("url", url);
		HttpHelper httpHelper = new HttpHelper();
		return parseResponse(httpHelper.postMethod(generateJSON(password,
				currPassword), url));
	}

	public String generateJSON(String password, String currPassword) {
		JSONObject jsonBody = new JSONObject();
		// The customer id comes from shared preferences, with an empty string when none is stored.
		SharedPreferences prefs = app.getSharedPreferences();

		try {
			jsonBody.put("customerid", prefs.getString("customerId", ""));
			
			jsonBody.put("currpass", currPassword);
			// The new password is sent as both the password and its confirmation, so the two
			// always match; only the current password is sent separately.
			jsonBody.put("password", password);
			jsonBody.put("passwordconfirmation", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonBody.toString();
	}

	/* GETTing PROPERTYS */
	public String getMessage() {
		return message;
	}

}
