/*
 * Fetches the image slider data by GET and builds one CategoryItem per slide. executeWebservice
 * gets the text through HttpHelper and parseResponse fills slideList, status and message for the
 * getters to return.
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
import org.json.JSONObject;

public class ImageSliderService {

	private Context context;
	private KetanApplication app;

	private int status;
	private String message = "";
	private ArrayList<CategoryItem> slideList;

	public ImageSliderService(Context application) {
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

				// The reply is an object: "imgpath" is a prefix shared by all slides and "images"
				// is the slide array, given either nested or as JSON text.
				JSONObject jSliderImgObj = new JSONObject(result);
				String imagePath = jSliderImgObj.optString("imgpath");
				JSONArray slideImgArray = new JSONArray(
						jSliderImgObj.optString("images"));

				// A new list per parse, so slides from an earlier call never remain.
				slideList = new ArrayList<CategoryItem>();

				for (int i = 0; i < slideImgArray.length(); i++) {
					CategoryItem item = new CategoryItem();
					item.setCategory(slideImgArray.getJSONObject(i).optString(
							"title"));
					// The full path is the prefix joined directly to each slide's "image"; for
					// example "a/" and "b.png" give "a/b.png", and no separator is added.
					item.setImagePath(imagePath
							+ slideImgArray.getJSONObject(i).optString("image"));
					// The slide's "url" is kept in the id field, just as its "title" is kept in
					// the category field.
					item.setId(slideImgArray.getJSONObject(i).optString("url"));
					slideList.add(item);
				}

				// An empty "images" array still gives 1 with an empty list; a missing "images" key
				// makes optString return "", which fails to parse and gives 0.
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
				+ context.getResources().getString(R.string.ws_imageSlider);
		Log.v("url", url);
		// Get result from server
		String result = HttpHelper.getJSONFromUrl(url);
		// Parse Result and return status
		return parseResponse(result);
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<CategoryItem> getSlideList() {
		return slideList;
	}

}
