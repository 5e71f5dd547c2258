/*
 * Sends an email address to the server's password-reset endpoint and keeps the status and message
 * of the reply. executeWebservice builds the body with generateJSON, posts it through HttpHelper
 * and parses the reply; getMessage returns the server's text or a localized failure text.
 */
package com.lannelix.service;

import android.content.Context;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;

	public ForgetPasswordService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Any local failure yields status 0; a parsed object supplies its own status through optInt,
	 * which defaults to 0.
	 */
	private int parseResponse(String jsonString) {
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				status = jsonObject.optInt("status");
				message = jsonObject.optString("message");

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

	public int executeWebservice(String email) {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_forgetPassword);
		String jsonString = generateJSON(email);
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON(String email) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The address is sent unchanged under the key email, for example {"email":"x@y"}.
			jsonObject.put("email", email);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getMessage() {
		return message;
	}

}
