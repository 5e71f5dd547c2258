/*
 * Submits a contact form (name, email, telephone, comment) to the server and keeps the reply's
 * status and message. executeWebservice builds the URL from the base and contact resources,
 * serializes the four values with generateJSON and posts them through HttpHelper. It then returns
 * the status that parseResponse stored, and the message stays available through getMessage until
 * the next call.
 */
package com.lannelix.service;

import android.content.Context;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsRequest {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public ContactUsRequest(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Uses optInt and optString, so missing keys give 0 and an empty string instead of an error.
	 * Only an unparseable reply falls back to status 0 with the server-failure string.
	 */
	private int parseResponse(String response) {
		Log.v("TAG", "Response : " + response);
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

	public int executeWebservice(String name, String email, String telephone,
			String comment) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_contactUs);
		Log.v("url", url);
		HttpHelper httpHelper = new HttpHelper();
		// Returns the status parsed from the reply; 0 covers both an explicit server failure and
		// any local failure path.
		return parseResponse(httpHelper.postMethod(generateJSON(name,
				email, telephone, comment), url));
	}

	public String generateJSON(String name, String email, String telephone,
			String comment) {
		JSONObject jsonBody = new JSONObject();
		try {
			// Each argument is put unchanged; with org.json, putting a null value removes the key,
			// so a null argument leaves that field out of the body.
			jsonBody.put("name", name);
			jsonBody.put("email", email);
			jsonBody.put("telephone", telephone);
			jsonBody.put("comment", comment);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("post object", jsonBody.toString());
		return jsonBody.toString();
	}

	/* GETTing PROPERTYS */
	public String getMessage() {
		return message;
	}

}
