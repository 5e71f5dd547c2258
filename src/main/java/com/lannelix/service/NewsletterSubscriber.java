/*
 * Subscribes or unsubscribes the stored email address from the newsletter and, on success, records
 * the choice in shared preferences. executeWebservice posts the body from generateJSON through
 * HttpHelper.postMethod. It passes both the reply and the original flag to parseResponse, which
 * needs the flag to know what to store.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsletterSubscriber {

	private String message = "";
	private int status;
	private KetanApplication app;
	private Context context;

	public NewsletterSubscriber(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response, int subscribe) {
		if (response != null && !response.equals("123")) {
			try {
				JSONObject jobject = new JSONObject(response);
				status = jobject.optInt("status");
				message = jobject.optString("message");
				// Only a status 1 reply updates the stored "subscriber" value; for example,
				// subscribe 0 is saved as "0". commit writes synchronously before returning.
				if (status == 1) {
					SharedPreferences sharedPreferences = app
							.getSharedPreferences();
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("subscriber", String.valueOf(subscribe));
					editor.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		} else if (response.equals("123")) {
			message = context.getResources()
					.getString(R.string.tag_timeOut);
			status = 0;
		} else {
			status = 0;
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
		}
		return status;
	}

	public String generateJSON(int subscribe) {
		// Only 1 means subscribe; 0, 2 or any other value sends "no".
		String sub = subscribe == 1 ? "yes" : "no";

		JSONObject jobject = new JSONObject();
		SharedPreferences sharedPreferences = app.getSharedPreferences();
		try {
			// Falls back to "" when no email has been stored.
			jobject.put("email",
					sharedPreferences.getString("email", ""));
			jobject.put("subscribe", sub);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jobject.toString();
	}

	public int executeWebservice(int subscribe) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources()
						.getString(R.string.ws_newsletterSsubscribe);
		return parseResponse(new HttpHelper().postMethod(
				generateJSON(subscribe), url), subscribe);
	}

	public String getMessage() {
		return message;
	}
}
