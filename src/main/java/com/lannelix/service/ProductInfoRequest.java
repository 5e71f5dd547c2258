/*
 * Fetches one product's full details by id and maps the nested JSON reply into a ProductDetail
 * with its images, specifications and custom option groups. executeWebservice posts a body holding
 * only the product id and passes the reply to parseResponse. parseResponse creates a new
 * ProductDetail on each call and stores it for getProductInfo. A return of 1 means parsing
 * finished; 0 means a JSON error or a timeout.
 */
package com.lannelix.service;

import android.content.Context;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.OptionGroup;
import com.lannelix.model.ProductDetail;
import com.lannelix.model.ProductOptionValue;
import com.lannelix.model.Specification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoRequest {

	private String message = "";
	private ProductDetail product;
	private Context context;
	private KetanApplication app;

	public ProductInfoRequest(Context context) {
		this.context = context;
		app = (KetanApplication) this.context.getApplicationContext();
	}

	/**
	 * Status starts at 1 and is only lowered on failure, since the reply carries no status field
	 * of its own.
	 */
	private int parseResponse(String response) {
		int status = 1;
		if (response != null && !response.equals("123")) {
			try {
				// The new object is assigned before any parsing, so after a JSON error partway
				// through, getProductInfo returns a partly filled product.
				product = new ProductDetail();
				JSONObject jObj = new JSONObject(response);
				// "alldata" is fetched with optString and parsed again, which works whether the
				// server sends a nested object or JSON text. If the key is missing, the empty
				// string makes the constructor throw and control jumps to the catch.
				JSONObject jsonMainObj = new JSONObject(jObj.optString("alldata"));
				product.setProductShareUrl(jObj.optString("producturl"));
				product.setName(jsonMainObj.optString("name"));
				product.setSku(jsonMainObj.optString("sku"));
				// For a JSON null, optString returns the text "null", so this check turns "price":
				// null into an empty string instead of the word null.
				if("null".equals(jsonMainObj.optString("price"))){
					product.setPrice("");
				}else{
					product.setPrice(jsonMainObj.optString("price"));
				}
				
				// The special price gets no null check, so a JSON null arrives here as the text
				// "null".
				product.setSpecialPrice(jsonMainObj.optString("special_price"));
				if("null".equals(jsonMainObj.optString("description"))){
					product.setDescription("");
				}else{
					product.setDescription(jsonMainObj.optString("description"));
				}
				if("null".equals(jsonMainObj.optString("short_description"))){
					product.setShortDescription("");
				}else{
					product.setShortDescription(jsonMainObj.optString("short_description"));
				}
				product.setSpecialFromDate(jsonMainObj.optString("special_from_date"));
				if("null".equals(jsonMainObj.optString("special_from_date"))){
					product.setSpecialFromDate("");
				}else{
					product.setSpecialFromDate(jsonMainObj.optString("special_from_date"));
				}
				product.setSpecialToDate(jsonMainObj.optString("special_to_date"));
				if("null".equals(jsonMainObj.optString("special_to_date"))){
					product.setSpecialToDate("");
				}else{
					product.setSpecialToDate(jsonMainObj.optString("special_to_date"));
				}
				product.setNewsFromDate(jsonMainObj.optString("news_from_date"));
				if("null".equals(jsonMainObj.optString("news_from_date"))){
					product.setNewsFromDate("");
				}else{
					product.setNewsFromDate(jsonMainObj.optString("news_from_date"));
				}
				product.setNewsToDate(jsonMainObj.optString("news_to_date"));
				if("null".equals(jsonMainObj.optString("news_to_date"))){
					product.setNewsToDate("");
				}else{
					product.setNewsToDate(jsonMainObj.optString("news_to_date"));
				}
               // The product counts as in stock only when the value is "1"; any other value,
               // including a missing key, marks it out of stock.
               if(jsonMainObj.optString("is_in_stock").equalsIgnoreCase("1")){
            	   product.setInStock(true);
               }else{
            	   product.setInStock(false);
               }
				
				// The gallery object and its images array are both re-parsed from strings, so a
				// product without media_gallery throws and is reported as a server failure.
				JSONObject jsonMediaGallery = new JSONObject(jsonMainObj.optString("media_gallery"));
				JSONArray jsonImageArray = new JSONArray(jsonMediaGallery.optString("images"));
				ArrayList<String> imagePathList = new ArrayList<String>();
				for (int i = 0; i < jsonImageArray.length(); i++) {
					// Each image path is the image base URL resource followed by the entry's
					// "file" value, so a file of "/a/b.jpg" becomes base plus "/a/b.jpg".
					imagePathList
							.add(context.getResources().getString(
									R.string.ws_image_url)
									+ jsonImageArray.getJSONObject(i).optString(
											"file"));
				}
				product.setImageList(imagePathList);
				
				// The main image uses the same prefix, so a missing "image" key leaves just the
				// base URL.
				product.setImagePath(context.getResources().getString(
						R.string.ws_image_url)
						+ jsonMainObj.optString("image"));
				
				// Specification and custom_options are read from the top-level reply, not from
				// alldata, and both must be present as arrays or parsing fails.
				JSONArray jsonSpecificationArray = new JSONArray(jObj.optString("Specification"));
				ArrayList<Specification> specification = new ArrayList<Specification>();
				for (int j = 0; j < jsonSpecificationArray.length(); j++) {
					Specification spec = new Specification();
					spec.setLabel(jsonSpecificationArray.getJSONObject(j).optString("label"));
					spec.setValue(jsonSpecificationArray.getJSONObject(j).optString("value"));
					specification.add(spec);
				}
				product.setSpecificationArray(specification);
				
				JSONArray jsonOptionArray = new JSONArray(jObj.optString("custom_options"));
				ArrayList<OptionGroup> optionGroup = new ArrayList<OptionGroup>();
				OptionGroup groupProducts=null;
				if(jsonOptionArray.length()>0){
					for (int j = 0; j < jsonOptionArray.length(); j++){
						groupProducts=new OptionGroup();
						groupProducts.setOptType(jsonOptionArray.getJSONObject(j).optString("opt_type"));
						groupProducts.setOptTitle(jsonOptionArray.getJSONObject(j).optString("opt_title"));
						groupProducts.setOptId(jsonOptionArray.getJSONObject(j).optString("opt_id"));
						groupProducts.setOptPrice(jsonOptionArray.getJSONObject(j).optString("opt_price"));
						// An option group is required only when opt_is_required is exactly "1".
						if(jsonOptionArray.getJSONObject(j).optString("opt_is_required").equals("1")){
							groupProducts.setOptIsRequired(true);
						}else{
							groupProducts.setOptIsRequired(false);
						}
						
						// Each group's values are parsed from their own "opt_values" array, and an
						// empty array still attaches an empty list to the group.
						JSONArray jsonOptionValArray = new JSONArray(jsonOptionArray.getJSONObject(j).optString("opt_values"));
						ArrayList<ProductOptionValue> productOptionValList = new ArrayList<ProductOptionValue>();
						ProductOptionValue optionValProduct=null;
						if(jsonOptionValArray.length()>0){
						for (int k = 0; k < jsonOptionValArray.length(); k++) {
							optionValProduct=new ProductOptionValue();
							optionValProduct.setOptionTypeId(jsonOptionValArray.getJSONObject(k).optString("option_type_id"));
							optionValProduct.setOptionId(jsonOptionValArray.getJSONObject(k).optString("option_id"));
							optionValProduct.setSortOrder(jsonOptionValArray.getJSONObject(k).optString("sort_order"));
							optionValProduct.setDefaultTitle(jsonOptionValArray.getJSONObject(k).optString("default_title"));
							optionValProduct.setStoreTitle(jsonOptionValArray.getJSONObject(k).optString("store_title"));
							optionValProduct.setTitle(jsonOptionValArray.getJSONObject(k).optString("title"));
							optionValProduct.setDefaultPrice(jsonOptionValArray.getJSONObject(k).optString("default_price"));
							optionValProduct.setDefaultPriceType(jsonOptionValArray.getJSONObject(k).optString("default_price_type"));
							optionValProduct.setStorePrice(jsonOptionValArray.getJSONObject(k).optString("store_price"));
							optionValProduct.setStorePriceType(jsonOptionValArray.getJSONObject(k).optString("store_price_type"));
							optionValProduct.setPrice(jsonOptionValArray.getJSONObject(k).optString("price"));
							optionValProduct.setPriceType(jsonOptionValArray.getJSONObject(k).optString("price_type"));
							productOptionValList.add(optionValProduct);	
						}
						}
						groupProducts.setOptionList(productOptionValList);
						optionGroup.add(groupProducts);
					}
				}
				product.setProductOptionList(optionGroup);
				
			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
			}

		} else {
			// "123" marks a timed-out request
			if (response.equals("123")) {
				// On timeout only the message and status are set, and product keeps whatever the
				// previous call stored.
				message = context.getResources().getString(
						R.string.tag_timeOut);
				status = 0;
			} else {
				status = 0;

			}
		}

		return status;
	}

	public int executeWebservice(String productId) {

		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_productInfo);

		HttpHelper httpHelper = new HttpHelper();
		// Returns 1 or 0 from parseResponse; a caller should read getProductInfo only after a 1.
		return parseResponse(httpHelper.postMethod(generateJSON(productId),
				url));
	}

	public String generateJSON(String productId) {
		JSONObject jsonBody = new JSONObject();

		try {
			jsonBody.put("prodid", productId);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonBody.toString();
	}

	/* GETTing PROPERTYS */
	public ProductDetail getProductInfo() {
		// Null until the first call reaches the parsing branch.
		return product;
	}
}
