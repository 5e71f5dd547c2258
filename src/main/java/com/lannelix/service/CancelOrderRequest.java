/*
 * Sends a cancellation for one order id and records the server's status and message.
 * executeWebservice joins the base URL and cancel endpoint resources and posts generateJSON's
 * single-field body through HttpHelper. It passes the reply to parseResponse, whose results stay
 * readable through getMessage and getStatus until the next call overwrites them.
 */
package com.lannelix.service;

import android.content.Context;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderRequest {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public CancelOrderRequest(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * optInt and optString do not throw on missing keys, so a reply without "status" gives 0 and
	 * one without "message" gives an empty string. Only text that is not a JSON object reaches the
	 * catch block.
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

	public int executeWebservice(String orderid) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_cancelOrder);
		Log.v("url", url);
		HttpHelper httpHelper = new HttpHelper();
		return parseResponse(httpHelper.postMethod(generateJSON(orderid),
				url));
	}

	public String generateJSON(String orderid) {
		JSONObject jsonBody = new JSONObject();
		try {
			// The key name is sent exactly as written, and it is the only field in the body.
			jsonBody.put("OrderIncreametnId", orderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("Json Login :", jsonBody.toString());
		return jsonBody.toString();
	}

	/* GETTing PROPERTYS */
	public String getMessage() {
		return message;
	}

	public int getStatus() {
		// Holds the last parsed status, and 0 before any call because an int field starts at 0.
		return status;
	}

}
