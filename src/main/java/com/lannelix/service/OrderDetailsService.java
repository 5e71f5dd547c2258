/*
 * Posts the logged-in customer's id and turns the returned JSON array into Order objects, each
 * holding its list of OrderItem products. generateJSON reads "customerId" from the app's
 * SharedPreferences, executeWebservice posts it through HttpHelper, and parseResponse fills
 * ordersList, status and message. Read getOrdersList after executeWebservice reports 1.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.Order;
import com.lannelix.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsService {

	private Context context;
	private KetanApplication app;
	
	private int status;
	private String message = "";
	private ArrayList<Order> ordersList;
	
	public OrderDetailsService(Context application) {
		this.context = application;
		this.app = (KetanApplication) context.getApplicationContext();
		
	}
	
	/***
	 * Parse  Details Response
	 * 
	 * @param result
	 * @return Integer to get status
	 */
	private int parseResponse(String result) {
		if (result != null && result.equals("123") == false) {
			try {
				// Each array entry is one order, with its summary fields at the top level.
				JSONArray orderArray = new JSONArray(result);
				ordersList = new ArrayList<Order>();
				
				for(int i =0 ; i<orderArray.length() ; i++ ){
					Order order = new Order();
					// Key names, including the spelling "OrderIncreametnId", must match the server
					// exactly.
					order.setOrderIncreametnId(orderArray.getJSONObject(i).optString("OrderIncreametnId"));
					order.setShippingAmount(orderArray.getJSONObject(i).optString("ShippingAmount"));
					order.setGrandTotal(orderArray.getJSONObject(i).optString("GrandTotal"));
					order.setCreatedAt(orderArray.getJSONObject(i).optString("CreatedAt"));
					order.setOrderStatus(orderArray.getJSONObject(i).optString("OrderStatus"));
					
					// Product lines sit under the key "0" as an object; if "0" is missing,
					// optString gives "", parsing throws, and one incomplete order fails the whole
					// call with status 0.
					JSONObject orderDetailsObject = new JSONObject(orderArray.getJSONObject(i).optString("0"));
					// getString throws when "orders" is absent, with the same outcome of status 0.
					JSONArray orderProductArray = new JSONArray(orderDetailsObject.getString("orders"));
					ArrayList<OrderItem> itemList = new ArrayList<OrderItem>();
					for(int j =0 ; j<orderProductArray.length() ; j++) {
						OrderItem item = new OrderItem();
						item.setProductid(orderProductArray.getJSONObject(j).optString("productid"));
						item.setProductsName(orderProductArray.getJSONObject(j).optString("ProductsName"));
						item.setProductsPrice(orderProductArray.getJSONObject(j).optString("ProductsPrice"));
						item.setProductsSku(orderProductArray.getJSONObject(j).optString("ProductsSku"));
						item.setQtyOrdered(orderProductArray.getJSONObject(j).optString("QtyOrdered"));
						item.setProductImage(orderProductArray.getJSONObject(j).optString("image"));
						
						itemList.add(item);
						
					}
					
					// Each order gets its own item list, so products never mix across orders.
					order.setProductList(itemList);
					ordersList.add(order);
					
				}
				status = 1;
				message = "message";

			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
				message = context.getResources().getString(R.string.tag_serverFailMessage);
			}
		} else if (result.equals("123") == true) {
			message = context.getResources().getString(
					R.string.tag_timeOut);
			status = 0;
		} else {
			status = 0;
			message = context.getResources().getString(R.string.tag_serverFailMessage);
		}

		return status;
	}
		
	/***
	 * Execute Webservice
	 */
	public int executeWebservice() {
		String url = context.getResources()
				.getString(R.string.ws_url_server)
				+ context.getResources()
						.getString(R.string.ws_getOrderDetails);
		HttpHelper helper = new HttpHelper();
		// Get result from server
		String result = helper.postMethod(generateJSON(), url);
		// Parse Result and return status
		return parseResponse(result);
	}
	/***
	 * Generate JSON form the parameters required
	 * 
	 * @return JSON <string> of parameters
	 */
	
	public String generateJSON() {
		// An empty customer id is sent when none has been stored by a login.
		SharedPreferences sPref = app.getSharedPreferences();
		JSONObject jsonResponse = new JSONObject();
		try {
			jsonResponse.put("customerid", sPref.getString(
					"customerId", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonResponse.toString();
	}
	
	public  String getMessage() {
		return message;
	}

	/**
	 * Null before the first parse, and rebuilt from scratch on each later one.
	 */
	public ArrayList<Order> getOrdersList() {
		return ordersList;
	}

}
