/*
 * Posts a CMS page id to the server and keeps only the status and message of the reply.
 * executeWebservice builds the body with generateJSON, posts it through HttpHelper and passes the
 * reply to parseResponse, whose result is read back through getMessage.
 */
package com.lannelix.service;

import android.content.Context;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CmsPageService {

	private Context context;
	private String message = "";
	private KetanApplication application;
	private int status;

	public CmsPageService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Reads no field of the reply other than status and message.
	 */
	private int parseResponse(String jsonString) {
		Log.v("response", String.valueOf(jsonString));
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// optInt and optString default to 0 and an empty string, so a well-formed object
				// missing these keys gives status 0 with an empty message rather than the
				// server-failure text.
				status = jsonObject.optInt("status");
				message = jsonObject.optString("message");

			} catch (JSONException e) {
				e.printStackTrace();

				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}

		} else {
			// The timeout marker and a null reply both give status 0 but with different localized
			// texts.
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

	public int executeWebservice(String cmsId) {
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_getCmsPage);
		Log.v("url", url);
		String jsonString = generateJSON(cmsId);
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON(String cmsId) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The body has the single key cmsid, for example {"cmsid":"5"}.
			jsonObject.put("cmsid", cmsId);
			Log.v("Json Login :", jsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getMessage() {
		return message;
	}

}
