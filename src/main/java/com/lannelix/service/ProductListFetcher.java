/*
 * Loads one page of products for a catalog category. executeWebservice posts the category id, sort
 * key and page from generateJSON through HttpHelper.postMethod. parseResponse then rebuilds the
 * product list and total count, which getProductList and getTotalProduct expose afterwards. A
 * reply holding a status or message key is treated as success with an empty list.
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

public class ProductListFetcher {

	private Context context;
	private KetanApplication app;
	private ArrayList<CatalogProduct> products;
	private String message = "";
	private int totalProducts;

	public ProductListFetcher(Context activity) {
		this.context = activity;
		app = (KetanApplication) context.getApplicationContext();

	}

	private int parseResponse(String response) {
		// Starts at 1 and is never read from the reply; only a failed parse or a timeout sets it
		// to 0.
		int status = 1;
		Log.v("Response : ", response);
		if (response != null && !response.equals("123")) {
			try {
				// A fresh list is made for each parsed reply, so results do not pile up across
				// pages. On timeout the previous list is kept, and before any call it is null.
				products = new ArrayList<CatalogProduct>();
				JSONObject jobject = new JSONObject(response);
				if (jobject.has("status") || jobject.has("message")) {
					// a status/message reply means no products; the list stays empty
					products.clear();
				} else {
					// totalproducts is read as text and parsed, so "42" sets the count to 42. The
					// count stays unchanged when the reply carries no products.
					totalProducts = Integer.parseInt(jobject.getString("totalproducts"));
					JSONArray jarray = new JSONArray(jobject.getString("products"));

					for (int i = 0; i < jarray.length(); i++) {
						CatalogProduct product = new CatalogProduct();
						product.setId(jarray.getJSONObject(i).optString("id"));
						product.setPrice(jarray.getJSONObject(i).optString(
								"price"));
						product.setProductName(jarray.getJSONObject(i)
								.optString("name"));
						product.setSku(jarray.getJSONObject(i).optString("sku"));
						product.setThumbImag(jarray.getJSONObject(i).optString(
								"thumbnail"));
						product.setSpecialPrice(jarray.getJSONObject(i)
								.optString("specialprice"));
						product.setHasOptions(jarray.getJSONObject(i).optString(
								"hasOption"));

						// Any value other than "1" in any letter case, including a missing key,
						// marks the product out of stock.
						if (jarray.getJSONObject(i).optString("isStock")
								.equalsIgnoreCase("1")) {
							product.setStock(true);
						} else {
							product.setStock(false);
						}
						products.add(product);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}
		} else if (response.equals("123")) {
			status = 0;
			message = context.getResources().getString(R.string.tag_timeOut);
		} else {
			status = 0;
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
		}

		return status;
	}	

	public int executeWebservice(int catId, String sort, String page) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(
						R.string.ws_getCategoryProducts);
		Log.v("url", url);
		return parseResponse(new HttpHelper().postMethod(
				generateJSON(catId, sort, page), url));
	}

	public String generateJSON(int catId, String sort, String page) {
		JSONObject jobject = new JSONObject();
		try {
			// catId goes out as a JSON number, while sort and page stay strings.
			jobject.put("catid", catId);
			jobject.put("sort", sort);
			jobject.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("post", jobject.toString());
		return jobject.toString();
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<CatalogProduct> getProductList() {
		return products;
	}

	public int getTotalProduct() {
		return totalProducts;
	}
}
