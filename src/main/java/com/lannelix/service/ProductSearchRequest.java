/*
 * Searches the catalog by keyword and reports one of three outcomes through the return code. A 1
 * means the reply was a product array, now held in the product list. A 2 means the server answered
 * with a status object, and a 0 means a parse failure or a timeout. executeWebservice posts the
 * keyword body built by generateJSON and passes the reply to parseResponse. The message and list
 * fields it sets are read through the getters afterwards.
 */
package com.lannelix.service;

import android.content.Context;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CatalogProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchRequest {
	
	private ArrayList<CatalogProduct> productList;
	private String message = "";

	private Context context;
	private KetanApplication app;
	
	public ProductSearchRequest(Context context) {
		this.context = context;
		app = (KetanApplication) this.context.getApplicationContext();
	}
	
	private int parseResponse(String response) {
		// Status stays 1 on a successful array parse, since that branch never assigns it.
		int status = 1;
		if (response != null && !response.equals("123")) {
			// a plain product array has no "status" key; a status object means no results
			if(!response.contains("status")){
			try {
              
				// A fresh list is made for each array reply; if one element fails to parse, the
				// list keeps the products added before the error.
				productList=new ArrayList<CatalogProduct>();
				JSONArray jProductArray = new JSONArray(response);
				for (int i = 0; i < jProductArray.length(); i++) {
					CatalogProduct catProduct=new CatalogProduct();
					catProduct.setId(jProductArray.getJSONObject(i).optString("entity_id"));
					catProduct.setPrice(jProductArray.getJSONObject(i).optString("price"));
					catProduct.setProductName(jProductArray.getJSONObject(i).optString("name"));
					catProduct.setSku(jProductArray.getJSONObject(i).optString("sku"));
					// Thumbnail paths get the image base URL resource as a prefix, like the
					// product detail images.
					catProduct.setThumbImag(context.getResources().getString(
							R.string.ws_image_url)+jProductArray.getJSONObject(i).optString("thumbnail"));
					catProduct.setSpecialPrice(jProductArray.getJSONObject(i).optString("special_price"));
					// The has-options value is passed through as the raw string from the reply.
					catProduct.setHasOptions(jProductArray.getJSONObject(i).optString("hasOption"));
                    // Stock is true only when "isStock" is "1"; a missing or other value means out
                    // of stock.
                    if(jProductArray.getJSONObject(i).optString("isStock").equalsIgnoreCase("1")){
                    	catProduct.setStock(true);
                    }else{
                    	catProduct.setStock(false);
                    }
					
					productList.add(catProduct);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
			}else{
				try {
					JSONObject jObj = new JSONObject(response);
					status = jObj.optInt("status");
					message = jObj.optString("message");
					// Overwrites the server's own status with 2, so callers always see 2 for this
					// branch whatever value the server sent, while the server's message is kept.
					status=2;

				} catch (JSONException e) {
					e.printStackTrace();
					status = 0;
					message = context.getResources().getString(
							R.string.tag_serverFailMessage);
				}
			}
				

		} else {
			// "123" marks a timed-out request
			if (response.equals("123")) {
				message = context.getResources().getString(
						R.string.tag_timeOut);
				status = 0;
			} else {
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		}

		return status;
	}

	public int executeWebservice(String keyword) {
		
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_productSearch);

		HttpHelper httpHelper = new HttpHelper();
		return parseResponse(httpHelper.postMethod(generateJSON(keyword),
				url));
	}

	public String generateJSON(String keyword) {
		JSONObject jsonBody = new JSONObject();

		try {
			jsonBody.put("searchkeyword", keyword);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonBody.toString();
	}

	/* GETTing PROPERTYS */
	public String getMessage() {
		return message;
	}

	public ArrayList<CatalogProduct> getProductList() {
		// Only assigned in the product-array branch, so it is null before the first such reply. A
		// later call that gets a status object or a timeout leaves the earlier search's list in
		// place.
		return productList;
	}

}
