/*
 * Fetches the category menu from the server with a GET and turns the JSON array into a tree of
 * CategoryNode objects at most three levels deep. executeWebservice builds the URL, fetches the
 * text through HttpHelper and hands it to parseResponse, which sets status, message and menuList.
 * Callers read getMessage and getMenuList after executeWebservice returns, and status 1 means
 * menuList holds the tree from that call.
 */
package com.lannelix.service;

import android.content.Context;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CategoryNode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryMenuService {
	private Context context;
	private KetanApplication app;

	/**
	 * 1 after a successful parse, 0 otherwise; parseResponse returns this same value.
	 */
	private int status;
	private String message;

	private ArrayList<CategoryNode> menuList;

	public CategoryMenuService(Context application) {
		this.context = application;
		app = (KetanApplication) context.getApplicationContext();
		status = 0;
		message = "";
	}

	/***
	 * Parse response
	 * 
	 * @param result
	 * @return Integer to get status
	 */

	private int parseResponse(String result) {

		// Only a non-null result other than the text "123" is parsed; "123" selects the timeout
		// message instead.
		if (result != null && result.equals("123") == false) {
			try {
				Log.v("response", result);
				// A fresh list is made on each parse, so nodes from an earlier call never mix in.
				menuList = new ArrayList<CategoryNode>();
				JSONArray jMenuArray = new JSONArray(result);
				for (int i = 0; i < jMenuArray.length(); i++) {
					CategoryNode node = new CategoryNode();
					node.setCategoryId(jMenuArray.getJSONObject(i).optString(
							"id"));
					node.setName(jMenuArray.getJSONObject(i).optString("name"));
					
					// "cats" holds a nested array that is read as text and parsed again; an entry
					// without "cats", or with an empty array, gets no child list set.
					if (jMenuArray.getJSONObject(i).has("cats")) {
						JSONArray catArray = new JSONArray(jMenuArray
								.getJSONObject(i).optString("cats"));
						
						if(catArray.length() > 0) {
							ArrayList<CategoryNode> children = new ArrayList<CategoryNode>();
							for(int j = 0;j<catArray.length() ; j++) {
								CategoryNode child = new CategoryNode();
								child.setCategoryId(catArray.getJSONObject(j).optString("id"));
								child.setName(catArray.getJSONObject(j).optString("name"));
								// Third level: grandchildren carry only id and name, and any
								// deeper "cats" is not read.
								if (catArray.getJSONObject(j).has("cats")) {
									JSONArray subCatArray = new JSONArray(catArray
											.getJSONObject(j).optString("cats"));
									
									if(subCatArray.length() > 0) {
										ArrayList<CategoryNode> grandchildren = new ArrayList<CategoryNode>();
										for(int l = 0 ; l<subCatArray.length() ; l++) {
											CategoryNode grandchild =new CategoryNode();
											grandchild.setCategoryId(subCatArray.getJSONObject(l).optString("id"));
											grandchild.setName(subCatArray.getJSONObject(l).optString("name"));
											grandchildren.add(grandchild);
											
										}
										
										child.setProductList(grandchildren);
									}
								}
								children.add(child);
							}
							node.setProductList(children);
						}
					}
					menuList.add(node);
				}
				// Reached only if every entry parsed; any JSONException jumps to the catch and
				// status becomes 0.
				status = 1;

			} catch (JSONException sE) {
				sE.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		} else if (result.equals("123") == true) {
			message = context.getResources().getString(R.string.tag_timeOut);
			status = 0;
		} else {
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

		// The URL is the server base resource followed by the category path resource, and the
		// response text goes straight to parseResponse, whose status is returned.
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_getcategory);

		Log.v("Url", url);
		// Get result from server
		String result = HttpHelper.getJSONFromUrl(url);
		// Parse Result and return status
		return parseResponse(result);
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Null until a parse has started, and the list from the latest call after that.
	 */
	public ArrayList<CategoryNode> getMenuList() {
		return menuList;
	}

}
