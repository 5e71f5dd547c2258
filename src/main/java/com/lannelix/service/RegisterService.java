/*
 * Registers the device with the server by posting the device type and the stored push registration
 * id. executeWebservice builds the body with generateJSON, posts it through HttpHelper and passes
 * the reply to parseResponse, which returns 1 only when the reply reads as an object with message
 * and status.
 */
package com.lannelix.service;

import android.content.Context;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterService {

	private Context	context;
	private String	message	= "";
	/**
	 * Holds the server's status as text, kept apart from the int that parseResponse returns.
	 */
	private String	status;

	public RegisterService(Context context) {
		this.context = context;
	}

	/**
	 * The returned value is the local variable, not the field: it is 1 for any readable reply,
	 * whatever status the server reported.
	 */
	private int parseResponse(String jsonString) {
		int status = 0;
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);

				message = jsonObject.getString("message");
				this.status = jsonObject.getString("status");
				status = 1;
			} catch (Exception e) {
				e.printStackTrace();

				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}

		} else {
			if ("123".equals(jsonString)) {
				message = context.getResources().getString(R.string.tag_timeOut);
			} else {
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}
		}

		return status;
	}

	public int executeWebservice() {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_register);
		String jsonString = generateJSON();
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_type", "Android");
			// Reads the static registration id at the moment the body is built.
			jsonObject.put("device_id", AppUtils.gcmRegistrationId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

}
