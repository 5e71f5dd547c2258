/*
 * Checks a postcode with the server and turns the reply into a single message for the user.
 * executeWebservice posts the zip through HttpHelper and passes the reply to parseResponse, which
 * expects a JSON array and builds the message from matching entries; getMessage returns it. Status
 * 1 means the reply was read and 2 means it was not.
 */
package com.lannelix.service;

import android.content.Context;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZipcodeService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;

	public ZipcodeService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String jsonString) {
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			try {
				JSONArray jsarray = new JSONArray(jsonString);
				String str = null;
				// Join the messages of all entries whose "values" is 1
				for (int i = 0; i < jsarray.length(); i++) {
					// optInt defaults to 0, so entries without values are ignored. For
					// [{"values":1,"message":"A"},{"values":0,"message":"X"},{"values":1,"message":"B"}]
					// the result is "A\nB".
					if (jsarray.getJSONObject(i).optInt("values") == 1) {
						if (str == null) {
							str = jsarray.getJSONObject(i).optString("message");
						} else {
							str += "\n" + jsarray.getJSONObject(i).optString("message");
						}
					}
				}
				// When no entry matched, the localized not-available text is shown instead.
				if (str != null)
					message = str;
				else
					message = context.getResources().getString(R.string.tag_notAvailable);

				// Status is 1 even when no entry matched, so availability is told apart only by
				// the message.
				status = 1;

			} catch (JSONException e) {
				e.printStackTrace();

				message = context.getResources().getString(R.string.tag_serverFailMessage);
				// Failures use status 2 here rather than 0.
				status = 2;
			}

		} else {
			if ("123".equals(jsonString)) {
				message = context.getResources().getString(R.string.tag_timeOut);
				status = 2;
			} else {
				message = context.getResources().getString(R.string.tag_serverFailMessage);
				status = 2;
			}
		}

		return status;
	}

	public int executeWebservice(String zip) {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_zipcode);
		String jsonString = generateJSON(zip);
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON(String zip) {
		JSONObject jsonObject = new JSONObject();

		try {
			// The body has the single key zip, for example {"zip":"12345"}.
			jsonObject.put("zip", zip);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getMessage() {
		return message;
	}

}
