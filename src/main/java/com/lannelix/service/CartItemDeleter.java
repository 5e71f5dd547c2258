/*
 * Removes one item from the signed-in customer's web cart by posting a JSON body to a server
 * endpoint and turning the reply into a status code. executeWebservice builds the body with
 * generateJSON, sends it through HttpHelper.postMethod and hands the raw text to parseResponse,
 * which fills the message field that getMessage returns afterwards.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CartItemDeleter {

	private String message = "";
	private int status;
	private KetanApplication app;
	private Context context;

	public CartItemDeleter(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Returns the server's status and stores its message. getString and getInt throw on a missing
	 * key, so a reply lacking either one lands in the catch with status 0. "123" is the text
	 * postMethod returns after a connect timeout.
	 */
	private int parseResponse(String response) {
		Log.v("response", response);
		if (response != null && !response.equals("123")) {
			try {
				JSONObject jobject = new JSONObject(response);
				message = jobject.getString("message");
				status = jobject.getInt("status");

			} catch (JSONException e) {

				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		} else if (response.equals("123")) {
			status = 0;
			message = context.getResources()
					.getString(R.string.tag_timeOut);
		} else {
			status = 0;
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
		}
		return status;
	}

	/**
	 * Blocks for the whole request, so callers run it off the main thread.
	 */
	public int executeWebservice(String itemId) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(
						R.string.ws_deleteProductswebCart);
		Log.v("url", url);
		return parseResponse(new HttpHelper().postMethod(
				generateJSON(itemId), url));
	}

	public String generateJSON(String itemId) {
		SharedPreferences sharedPreferences = app.getSharedPreferences();

		JSONObject jobject = new JSONObject();
		try {
			jobject.put("customerid",
					sharedPreferences.getString("customerId", ""));
			jobject.put("itemid", itemId);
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
