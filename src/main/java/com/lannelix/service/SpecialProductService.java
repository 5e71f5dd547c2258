/*
 * Posts a page number and price-sort value to the special-products endpoint and builds
 * CatalogProduct objects from the reply. executeWebservice sends generateJSON's body through
 * HttpHelper and parseResponse sets totalProduct, productList and message. The status lives in a
 * local variable and is returned, not stored.
 */
package com.lannelix.service;

import android.content.Context;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CatalogProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialProductService {
	
	private Context context;
	private KetanApplication app;
	/**
	 * Count reported in the server's "totalproducts", kept from the latest parsed reply.
	 */
	private int totalProduct;
	
	private String message = "";
	private ArrayList<CatalogProduct> productList;
	
	public SpecialProductService(Context application) {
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
		// Starts at 1, so a parsed reply returns 1 even with zero products; each failure branch
		// sets it to 0.
		int status = 1;
		Log.v("response", result);
		if (result != null && result.equals("123") == false) {
			try {
				
				JSONObject jTokenObject = new JSONObject(result);
				// Read as text and converted with Integer.parseInt, so both "12" and the number 12
				// give 12.
				totalProduct = Integer.parseInt(jTokenObject.getString("totalproducts"));
				
				String jProductArray = jTokenObject.getString("products");				
				// With a count of 0, the products array is not parsed and productList keeps
				// whatever it held before this call, which is null if there was none.
				if(totalProduct != 0) {
					productList = new ArrayList<CatalogProduct>();
					JSONArray jProductList = new JSONArray(jProductArray);
					
					for (int i = 0; i < jProductList.length(); i++) {
						CatalogProduct product = new CatalogProduct();
						product.setId(jProductList.getJSONObject(i).optString("entity_id"));
						product.setPrice(jProductList.getJSONObject(i).optString("price"));
						product.setProductName(jProductList.getJSONObject(i).optString("name"));
						product.setSku(jProductList.getJSONObject(i).optString("sku"));
						// The thumbnail URL is the image base resource followed by the product's
						// "image" value.
						product.setThumbImag(context.getResources().getString(R.string.ws_image_url) + jProductList.getJSONObject(i).optString("image"));
						// "final_price" fills the special price, while "price" above fills the
						// regular price.
						product.setSpecialPrice(jProductList.getJSONObject(i).optString("final_price"));
						
						// Only "1", in any case, marks the product in stock; any other or missing
						// value gives false.
						if (jProductList.getJSONObject(i).optString("is_salable").equalsIgnoreCase("1")){
							product.setStock(true);	
						} else {
							product.setStock(false);	
						}
						
						product.setHasOptions(jProductList.getJSONObject(i).optString("has_options"));
						
						productList.add(product);
					}
					
				}
				
				
			} catch (JSONException sE) {
				sE.printStackTrace();
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
				status = 0;
			}
		} else if (result.equals("123") == true) {
			message = context.getResources().getString(
					R.string.tag_timeOut);
			status = 0;
		} else {
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
			status = 0;
		}
		
		return status;
	}

	/***
	 * Execute Webservice
	 */
	public int executeWebservice(String pageNo, String sort) {
		String url = context.getResources()
				.getString(R.string.ws_url_server)
				+ context.getResources()
				.getString(R.string.ws_getSpecialProducts);
		Log.v("Url", url);
		HttpHelper helper = new HttpHelper();
		// Get result from server
		String result = helper.postMethod(
			generateJSON(pageNo, sort), url);
		// Parse Result and return status
		return parseResponse(result);
	}
	/***
	 * Generate JSON form the parameters required
	 * 
	 * @return JSON <string> of parameters
	 */
	public String generateJSON(String pageNo, String sort) {
		JSONObject jsonResponse = new JSONObject();
		try {
			// Page and sort are sent as the strings given, under "page" and "pricesort".
			jsonResponse.put("page", pageNo);
			jsonResponse.put("pricesort", sort);
			Log.v("Json Login :", "" + jsonResponse.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonResponse.toString();
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<CatalogProduct> getProductList() {
		return productList;
	}

	public int getTotalProduct() {
		return totalProduct;
	}

}
