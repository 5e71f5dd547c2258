/*
 * Adds a product to the signed-in customer's wish list. executeWebservice posts the customer id
 * and product id from generateJSON through HttpHelper.postMethod. parseResponse turns the reply
 * into the status it returns and the message that getMessage exposes afterwards.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListAdder {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public WishListAdder(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response) {
		Log.v("TAG", "Response : " + response);
		try {
			// "123" is postMethod's connect-timeout value, and any other text is parsed. Since
			// optInt and optString default to 0 and "", a reply without status counts as failure
			// but keeps whatever message it sent.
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

	public int executeWebservice(String id) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_addWishList);
		Log.v("url", url);
		return parseResponse(new HttpHelper().postMethod(
				generateJSON(id), url));
	}

	public String generateJSON(String id) {
		JSONObject jobject = new JSONObject();
		SharedPreferences sharedPreferences = app.getSharedPreferences();
		try {
			jobject.put("customerid",
					sharedPreferences.getString("customerId", ""));
			// The product id goes under prodid, not itemid as in the cart requests.
			jobject.put("prodid", id);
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
