/*
 * Places an order for the stored customer with a chosen shipping method and payment value, and
 * reports the server's status and message. executeWebservice posts generateJSON's body to the
 * endpoint named by the ws_totals resource and passes the reply to parseResponse. The place_order
 * flag in the body is always "yes". The message from the latest call is kept for getMessage.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderRequest {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public PlaceOrderRequest(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response) {
		Log.v("get response",response);
		// Here one try block covers both branches. Because "message" is read with getString, a
		// reply that has a status but no message key still ends in the catch, which forces status
		// back to 0.
		try {
			if (response != null && !response.equals("123")) {
				final JSONObject jObj = new JSONObject(response);
				status = jObj.optInt("status");
				message = jObj.getString("message");
				
			} else {
				// "123" marks a timed-out request
				if (response.equals("123")) {
					message = context.getResources().getString(
							R.string.tag_timeOut);
					status = 0;
				} else {
					message = context.getResources().getString(
							R.string.tag_serverFailMessage);
					status = 0;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
			status = 0;
		}

		return status;
	}

	public int executeWebservice(String shippingCode, String paymentCode) {
		
		String url = context.getResources()
				.getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_totals);
		Log.v("call Url ",url);
		HttpHelper httpHelper = new HttpHelper();
		// Returns the parsed status; the message for that outcome is read afterwards through
		// getMessage.
		return parseResponse(httpHelper.postMethod(
				generateJSON(shippingCode, paymentCode), url));
	}

	public String generateJSON(String shippingCode, String paymentCode) {
		JSONObject jsonBody = new JSONObject();
		SharedPreferences prefs = app.getSharedPreferences();
		try {
			// The customer id is taken from shared preferences, with an empty string when none is
			// stored.
			jsonBody.put("customerid", prefs.getString("customerId", ""));
			jsonBody.put("shipping_code", shippingCode);
			// The payment argument is sent under the key "payment_value", not under a code key.
			jsonBody.put("payment_value", paymentCode);
			jsonBody.put("place_order", "yes");
			Log.v("Json Login :", jsonBody.toString());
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
