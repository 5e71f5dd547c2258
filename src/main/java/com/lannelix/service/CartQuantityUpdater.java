/*
 * Sets the quantity of one cart item for the signed-in customer. generateJSON builds the body from
 * the stored customer id, the item id and the quantity, and executeWebservice posts it with
 * HttpHelper.postMethod. parseResponse then turns the reply into a status and a message, which
 * getMessage returns afterwards.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CartQuantityUpdater {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public CartQuantityUpdater(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * optInt and optString fall back to 0 and "" instead of throwing, so a reply of
	 * {"message":"ok"} returns 0 with the message "ok". Only a body that is not a JSON object
	 * reaches the catch.
	 */
	private int parseResponse(String response) {
		Log.v("TAG", "Response : " + response);
		try {
			if (response != null && !response.equals("123")) {
				JSONObject jobject = new JSONObject(response);
				status = jobject.optInt("status");
				message = jobject.optString("message");
			} else if (response.equals("123")) {
				status = 0;
				message = context.getResources().getString(
						R.string.tag_timeOut);
			} else {
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			status = 0;
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
		}
		return status;
	}

	public int executeWebservice(String itemId,String qty) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(
						R.string.ws_updateProductQuantity);
		Log.v("url", url);
		return parseResponse(new HttpHelper().postMethod(
				generateJSON(itemId,qty), url));
	}

	/**
	 * qty is sent as a string, e.g. "3", not as a JSON number.
	 */
	public String generateJSON(String itemid,String qty) {
		JSONObject jobject = new JSONObject();
		SharedPreferences sharedPreferences = app.getSharedPreferences();
		try {
			jobject.put("customerid",
					sharedPreferences.getString("customerId", ""));
			jobject.put("itemid", itemid);
			jobject.put("qty", qty);
			Log.v("Json Login :", jobject.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jobject.toString();
	}

	public String getMessage() {
		return message;
	}
}
