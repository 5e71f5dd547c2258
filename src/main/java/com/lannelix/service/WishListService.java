/*
 * Posts the logged-in customer's id and converts the returned wish list into CatalogProduct
 * objects. generateJSON reads "customerId" from the app's SharedPreferences, executeWebservice
 * posts it through HttpHelper, and parseResponse fills productList and message. The status is a
 * local value that parseResponse returns.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CatalogProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishListService {
	private Context context;
	private KetanApplication app;
	
	private ArrayList<CatalogProduct> productList;
	private String message ="";
	
	public WishListService(Context application) {
		this.context = application;
		app = (KetanApplication) context.getApplicationContext();		
	}
	
	
	/***
	 * Parse  Details Response
	 * 
	 * @param result
	 * @return Integer to get status
	 */
	private int parseResponse(String result) {
		// Every branch below assigns it before the return.
		int status;
		Log.v("TAG", "Response : " + result);
		if (result != null && result.equals("123") == false) {
			try {
				// Replaced at the start of each parse, so entries from an earlier call never
				// remain.
				productList = new ArrayList<CatalogProduct>();
				
				JSONObject jWishObject = new JSONObject(result);
				// "WishList" may arrive as a nested array or as JSON text; a missing key gives "",
				// which fails to parse and yields status 0.
				JSONArray jWishList = new JSONArray(jWishObject.optString("WishList"));
				for(int i =0 ; i<jWishList.length() ; i++ ) {
					CatalogProduct product =new CatalogProduct();
					product.setId(jWishList.getJSONObject(i).optString("ProductId"));
					product.setPrice(jWishList.getJSONObject(i).optString("ProductPrice"));
					product.setProductName(jWishList.getJSONObject(i).optString("ProductName"));
					product.setSku(jWishList.getJSONObject(i).optString("ProductSku"));
					// The thumbnail is used as sent, with no base URL prefix, unlike the
					// special-products list.
					product.setThumbImag(jWishList.getJSONObject(i).optString("ThumbnailImage"));
					product.setSpecialPrice(jWishList.getJSONObject(i).optString("ProductSpecialPrice"));
					// The wish list entry's own "Id" is kept in the unitBuy field, separate from
					// the product id.
					product.setUnitBuy(jWishList.getJSONObject(i).optString("Id"));
					product.setHasOptions(jWishList.getJSONObject(i).optString("has_options"));
					Log.v("set option ", jWishList.getJSONObject(i).optString("has_options"));
					// Only "1" in "IsinStock", in any case, marks the product in stock.
					if (jWishList.getJSONObject(i).optString("IsinStock").equalsIgnoreCase("1")){
						product.setStock(true);	
					} else {
						product.setStock(false);	
					}
					
					productList.add(product);
				}
				
				// An empty wish list still gives 1, with an empty list.
				status = 1;
				
			} catch (JSONException sE) {
				sE.printStackTrace();
				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}
			
		} else if (result.equals("123") == true) {
			message = context.getResources().getString(R.string.tag_timeOut);
			status = 0;
		}else {
			message = context.getResources().getString(R.string.tag_serverFailMessage);
			status= 0;
		}
		return status;
	}
	
	/***
	 * Execute Webservice
	 */
	public int executeWebservice() {
		HttpHelper helper = new HttpHelper();
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_getWishList);
		Log.v("url",url);
		String result = helper.postMethod(generateJSON(), url);
		
		return parseResponse(result);
	}
	
	public String generateJSON() {
		JSONObject jsonpost = new JSONObject();
		SharedPreferences sPref = app.getSharedPreferences();
		try {
			// Sends the empty string when no customer id is stored.
			jsonpost.put("customerid", sPref.getString("customerId", ""));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("post", jsonpost.toString());
		return jsonpost.toString();
	}

	public String getMessage() {
		return message;
	}


	/**
	 * Null until the first call reaches a parse.
	 */
	public ArrayList<CatalogProduct> getProductList() {
		return productList;
	}
}
