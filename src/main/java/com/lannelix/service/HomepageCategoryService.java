/*
 * Downloads the homepage category list by GET and converts each JSON entry into a CategoryItem
 * with name, image path and id. executeWebservice fetches the text through HttpHelper and
 * parseResponse fills categoryList, status and message, which callers read through the getters
 * after it returns.
 */
package com.lannelix.service;

import android.content.Context;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CategoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomepageCategoryService {
	private Context context;
	private KetanApplication app;

	private int status;
	private String message = "";
	private ArrayList<CategoryItem> categoryList;

	public HomepageCategoryService(Context application) {
		this.context = application;
		app = (KetanApplication) context.getApplicationContext();
	}

	/***
	 * Parse Response
	 * 
	 * @param result
	 * @return Integer to get status
	 */
	private int parseResponse(String result) {
		Log.v("response", result);
		try {
			if (result != null && result.equals("123") == false) {

				// The reply must be a top-level JSON array; each entry's "cat_name",
				// "cat_name_image" and "cat_id" map to category, image path and id, and optString
				// gives an empty string for any missing key.
				JSONArray jHomecategory = new JSONArray(result);
				categoryList = new ArrayList<CategoryItem>();

				for (int i = 0; i < jHomecategory.length(); i++) {
					CategoryItem item = new CategoryItem();
					item.setCategory(jHomecategory.getJSONObject(i).optString(
							"cat_name"));
					item.setImagePath(jHomecategory.getJSONObject(i).optString(
							"cat_name_image"));
					item.setId(jHomecategory.getJSONObject(i).optString(
							"cat_id"));
					categoryList.add(item);
				}

				// Set only once every entry has been read; an empty array also gives 1, with an
				// empty list.
				status = 1;

			} else if (result.equals("123") == true) {
				message = context.getResources().getString(
						R.string.tag_timeOut);
				status = 0;
			} else {
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		} catch (JSONException sE) {
			// A malformed reply, or an array entry that is not an object, ends here with status 0.
			status = 0;
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);

		}
		return status;

	}

	/***
	 * Execute Webservice
	 */

	public int executeWebservice() {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources()
						.getString(R.string.ws_homepageCategory);
		Log.v("url", url);
		// Get result from server
		String result = HttpHelper.getJSONFromUrl(url);

		// Parse Result and return status
		return parseResponse(result);

	}

	public String getMessage() {
		return message;
	}

	/**
	 * Null before the first successful parse.
	 */
	public ArrayList<CategoryItem> getCategoryList() {
		return categoryList;
	}

}
