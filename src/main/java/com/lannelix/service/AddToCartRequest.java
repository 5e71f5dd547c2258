/*
 * Posts an add-to-cart request for one product and turns the server's JSON reply into a status
 * code and a message. executeWebservice builds the URL from two string resources and has
 * generateJSON build the body from the stored customer id, the product id, the quantity and the
 * selected options. It sends that body through HttpHelper.postMethod and hands the reply to
 * parseResponse. parseResponse writes the shared message and status fields, so getMessage reflects
 * only the most recent call.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddToCartRequest {

	private String message = "";
	private int status;
	private Context context;
	private KetanApplication app;

	public AddToCartRequest(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Reads "status" and "message" with getInt and getString, which throw if either key is missing
	 * or cannot be converted. That failure sets status 0 and a fixed quantity-limit message rather
	 * than the generic server-failure text used for other errors.
	 */
	private int parseResponse(String response) {
		Log.v("response", response);
		if (response != null && !response.equals("123")) {
			try {
				JSONObject jObj = new JSONObject(response);
				message = jObj.getString("message");
				status = jObj.getInt("status");

			} catch (JSONException e) {
				status = 0;
				message = "You have reached your maximum Qty";
				e.printStackTrace();
			}

		} else {
			// "123" marks a timed-out request
			if (response.equals("123")) {
				status = 0;
				message = context.getResources().getString(
						R.string.tag_timeOut);
			} else {
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		}

		return status;
	}

	/**
	 * Blocks until postMethod returns a reply, then returns whatever status parseResponse derived
	 * from it, so the caller should read getMessage only after this returns.
	 */
	public int executeWebservice(String productId, int qty, ArrayList<ProductOption> optionList) {
		String url = context.getResources()
				.getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_addProductToCart);
		Log.v("url ", url);
		HttpHelper httpHelper = new HttpHelper();
		return parseResponse(httpHelper.postMethod(
				generateJSON(productId, qty, optionList), url));
	}

	public String generateJSON(String productId, int qty, ArrayList<ProductOption> optionList) {
		JSONObject jsonBody = new JSONObject();
		SharedPreferences prefs = app.getSharedPreferences();

		try {
			// The customer id comes from the application's shared preferences and falls back to an
			// empty string when none is stored.
			jsonBody.put("customerid", prefs.getString("customerId", ""));
			jsonBody.put("prodid", productId);

			// The quantity is sent as text, so 3 becomes "3".
			jsonBody.put("qty", qty + "");

			JSONArray jsonArray = new JSONArray();
			// Builds one JSON object per selected option, in list order; an empty list still sends
			// an empty custom_options array.
			for (int i = 0; i < optionList.size(); i++) {
				JSONObject optionObj = new JSONObject();
				optionObj.put("opt_id", optionList.get(i).getOptionId());
				optionObj.put("option_type_id", optionList.get(i).getOptionTypeId());
				optionObj.put("opt_values", optionList.get(i).getStrValues());
				jsonArray.put(optionObj);
			}
			jsonBody.put("custom_options", jsonArray);
			
			Log.v("Json Login :", jsonBody.toString());

		} catch (JSONException e) {
			// On a JSONException the partly built body is still serialized and returned below.
			e.printStackTrace();
		}

		return jsonBody.toString();
	}

	/* GETTing PROPERTYS */

	public String getMessage() {
		return message;
	}
}
