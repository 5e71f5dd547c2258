/*
 * Asks the server to delete one saved address by its id and keeps the status and message of the
 * reply. executeWebservice wraps the id with generateJSON, posts it through HttpHelper and passes
 * the reply to parseResponse; getMessage then returns either the server's text or a localized
 * failure text.
 */
package com.lannelix.service;

import android.content.Context;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAddressService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;

	public DeleteAddressService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Null, the timeout marker and unparsable JSON give status 0; otherwise status comes from
	 * optInt, which also yields 0 when the key is missing.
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

	public int executeWebservice(String addressId) {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_deleteAddress);
		String jsonString = generateJSON(addressId);
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON(String addressId) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Only the address id is sent; no customer id is included in this body.
			jsonObject.put("addressid", addressId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getMessage() {
		return message;
	}

}
