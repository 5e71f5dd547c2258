/*
 * Creates a customer account on the server and, on success, stores the returned customer details
 * in the application's shared preferences. executeWebservice builds the body from the four fields,
 * posts it through HttpHelper and hands the reply to parseResponse. The stored customerId is the
 * value the cart, address and wish-list services read for their own requests, so this call must
 * succeed before those requests identify the customer.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;

	public SignUpService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String jsonString) {
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// Any non-zero status is treated as success.
				status = jsonObject.optInt("status");

				// On success message is left as it was, initially empty; only a zero status copies
				// the server's message.
				if (status != 0) {
					// The customer object is reparsed from its string form; if it is missing, the
					// empty string fails to parse, nothing is stored and the status drops to 0.
					JSONObject jobj = new JSONObject(jsonObject.optString("customer"));

					SharedPreferences sharedPreferences = application.getSharedPreferences();
					SharedPreferences.Editor editor = sharedPreferences.edit();

					// The customer's entity_id is saved under customerId, the key other services
					// read to identify the customer.
					editor.putString("customerId", jobj.optString("entity_id"));
					editor.putString("email", jobj.optString("email"));
					editor.putString("firstname", jobj.optString("firstname"));
					editor.putString("lastname", jobj.optString("lastname"));
					editor.putString("subscriber", jobj.optString("subscriber_status"));

					// commit writes synchronously, so the stored details are in place before
					// parseResponse returns.
					editor.commit();
				} else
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

	public int executeWebservice(String email, String password, String firstname, String lastname) {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_signUp);
		String jsonString = generateJSON(email, password, firstname, lastname);
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON(String email, String password, String firstname, String lastname) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
			jsonObject.put("firstname", firstname);
			jsonObject.put("lastname", lastname);
			// The password is sent under the key pass.
			jsonObject.put("pass", password);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getMessage() {
		return message;
	}

}
