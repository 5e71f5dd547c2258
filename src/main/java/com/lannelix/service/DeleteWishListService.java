/*
 * Removes one product from the signed-in customer's wish list on the server. executeWebservice
 * builds a body holding the stored customerId and the product id, posts it through HttpHelper and
 * hands the reply to parseResponse, which sets the status and message read back through
 * getMessage.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteWishListService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;

	public DeleteWishListService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Status 0 covers null, timeout and malformed replies; a parsed object supplies its own
	 * status, defaulting to 0 when absent.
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

	public int executeWebservice(String productId) {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_deleteWishList);
		Log.v("url", url);
		String jsonString = generateJSON(productId);
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	/**
	 * The body pairs the customer with the product, for example {"customerid":"42","prodid":"7"}.
	 */
	public String generateJSON(String productId) {
		JSONObject jsonObject = new JSONObject();
		SharedPreferences sharedPreferences = application.getSharedPreferences();
		try {
			// An empty string is sent when no customerId has been stored.
			jsonObject.put("customerid", sharedPreferences.getString("customerId", ""));
			jsonObject.put("prodid", productId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("delete product", jsonObject.toString());
		return jsonObject.toString();

	}

}
