/*
 * Fetches the signed-in customer's cart from the server and turns the reply into CartItem objects
 * with their chosen options. executeWebservice builds the request body from the customerId kept in
 * the application's shared preferences, posts it through HttpHelper and hands the raw reply to
 * parseResponse. parseResponse sets the message, status and productList fields, which getMessage
 * and getProductList read back, so the getters reflect only the most recent call. A return of 1
 * means success and 0 means failure.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CartItem;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartService {

	private Context	context;
	/**
	 * Starts as an empty string, so getMessage never returns null even before the first call.
	 */
	private String	message	= "";
	private KetanApplication application;
	private int status;
	/**
	 * Stays null until a reply parses far enough to reach the list creation in parseResponse.
	 */
	private ArrayList<CartItem> productList;

	public CartService(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	/**
	 * Null, the timeout marker and unparsable JSON all give status 0 with a localized text;
	 * otherwise the server's own status and message are used.
	 */
	private int parseResponse(String jsonString) {
		Log.v("respons", String.valueOf(jsonString));
		// "123" marks a timed-out request
		if (jsonString != null && !jsonString.equals("123")) {
			try {

				JSONObject jsonObject = new JSONObject(jsonString);
				// getString and getInt throw when the key is absent, so a reply without message or
				// status falls into the catch block and becomes a server failure.
				message = jsonObject.getString("message");
				status = jsonObject.getInt("status");
				
				// A fresh list on every parsed reply drops items from earlier calls; it stays
				// empty for any status other than 1.
				productList = new ArrayList<CartItem>();
				if(status == 1) {
					
					JSONArray jsarray = new JSONArray(jsonObject.getString("productlist"));
					for(int i = 0; i < jsarray.length(); i++) {
						CartItem cartItem = new CartItem();
						cartItem.setProductId(jsarray.getJSONObject(i).optString("prodId"));
						cartItem.setByUnit(jsarray.getJSONObject(i).optString("qty"));
						cartItem.setProdName(jsarray.getJSONObject(i).optString("prodName"));
						cartItem.setItemId(jsarray.getJSONObject(i).optString("itemId"));
						cartItem.setStock(jsarray.getJSONObject(i).optString("stock"));
						cartItem.setPrice(jsarray.getJSONObject(i).optString("price"));
						cartItem.setSku(jsarray.getJSONObject(i).optString("sku"));
						// The server sends a relative thumbnail path, so the base image URL
						// resource is prefixed to it.
						cartItem.setThumbnail(context.getResources().getString(R.string.ws_image_url) + jsarray.getJSONObject(i).optString("thumbnail"));
						
						
						//************** Option *****************
						
						JSONArray jCustomOptionArray = new JSONArray(jsarray.getJSONObject(i).optString("customOptions"));
						ArrayList<ProductOption> productOptionList = new ArrayList<ProductOption>();
						// Each custom option becomes a ProductOption, and the filtered list is
						// attached to the cart item afterwards.
						for(int j = 0; j < jCustomOptionArray.length(); j++) {
							ProductOption option = new ProductOption();
							option.setOptionId(jCustomOptionArray.getJSONObject(j).optString("option_id"));
							
							String	optionType = jCustomOptionArray.getJSONObject(j).optString("option_type");
							// Options of type time, date_time, date or file are skipped entirely
							// and never reach the item's option list.
							if(!(optionType.equalsIgnoreCase("time") || optionType.equalsIgnoreCase("date_time") || optionType.equalsIgnoreCase("date") || optionType.equalsIgnoreCase("file"))) {
								// Free-text types keep the entered text in strValues with an empty
								// optionTypeId; every other kept type stores option_value as the
								// optionTypeId instead. For example a "field" option with
								// option_value "Blue" gives optionTypeId "" and strValues "Blue".
								if(optionType.equalsIgnoreCase("area") || optionType.equalsIgnoreCase("field")) {
									option.setOptionTypeId("");
									option.setStrValues(jCustomOptionArray.getJSONObject(j).optString("option_value"));
								}else {
									option.setOptionTypeId(jCustomOptionArray.getJSONObject(j).optString("option_value"));
									option.setStrValues("");
								}
								option.setOptionLabel(jCustomOptionArray.getJSONObject(j).optString("label"));
								option.setOptionLabelValue(jCustomOptionArray.getJSONObject(j).optString("value"));
								productOptionList.add(option);
							}
						}
						cartItem.setOptionDataList(productOptionList);
						
						productList.add(cartItem);
					}
				}
				else if(status == 2){
					// Status 2 is reported to callers as success, with the product list left
					// empty.
					status = 1;
				}
				

			} catch (JSONException e) {
				e.printStackTrace();

				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}

		} else {
			// Separates the timeout marker from a null reply so the user sees the matching
			// message.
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

	public int executeWebservice() {
		// The endpoint URL is the server base resource followed by the cart endpoint resource.
		String url = context.getResources().getString(R.string.ws_url_server) + context.getResources().getString(R.string.ws_getCartfromWeb);
		Log.v("url ", url);
		String jsonString = generateJSON();
		HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.postMethod(jsonString, url);

		return parseResponse(response);
	}

	public String generateJSON() {
		SharedPreferences sharedPreferences = application.getSharedPreferences();
		JSONObject jsonObject = new JSONObject();
		try {
			// When no customerId is stored, an empty string is sent as the customer id.
			jsonObject.put("customerid", sharedPreferences.getString("customerId", ""));

			Log.v("Json Login :", jsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns null if no reply has been parsed yet.
	 */
	public ArrayList<CartItem> getProductList() {
		return productList;
	}

}
