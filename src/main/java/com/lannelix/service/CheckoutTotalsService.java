/*
 * Posts a customer's shipping code and payment value to the totals endpoint and keeps the returned
 * order totals as strings. generateJSON reads the customer id from the app's SharedPreferences,
 * executeWebservice posts that body through HttpHelper, and parseResponse fills the total fields
 * and message. Call executeWebservice first; the getters return what the latest successful reply
 * held, or null before one.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutTotalsService {

	private Context context;
	private KetanApplication app;

	/**
	 * Taken from the reply's "status" field, so any value the server sends is returned as is;
	 * local failures set 0.
	 */
	private int status;
	private String message = "";

	// response

	private String subTotal;

	public CheckoutTotalsService(Context application) {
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
		Log.v("get response", result);

		try {
			if (result != null && result.equals("123") == false) {

				// The reply is an object whose "status" picks the path: 1 means a "Totals" object
				// follows, anything else means a "message".
				JSONObject jTokenObject = new JSONObject(result);

				// Get Status information
				status = jTokenObject.optInt("status");

				if (status == 1) {
					// "Totals" is read as a string and parsed again, so it works whether it
					// arrives as a nested object or as JSON text.
					JSONObject jTotals = new JSONObject(
							jTokenObject.optString("Totals"));

					subTotal = jTotals.optString("sub_total");
					grandTotal = jTotals.optString("grand_total");
					shippingDescription = jTotals
							.optString("shipping_description");
					// Key case differs here: "Shipping_amount" and "Discount_amount" are
					// capitalised while the other keys are not, and each must match the server
					// exactly.
					shippingAmount = jTotals.optString("Shipping_amount");
					discountAmount = jTotals.optString("Discount_amount");
					discountDescription = jTotals
							.optString("discount_description");
					couponCodeApply = jTotals.optString("coupon_code_apply");
				} else {
					// getString throws when "message" is absent, and the catch then sets the
					// server-fail message with status 0.
					message = jTokenObject.getString("message");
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
		} catch (JSONException sE) {

			sE.printStackTrace();
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
			status = 0;
		}

		return status;
	}

	/***
	 * Execute Webservice
	 */

	public int executeWebservice(String code, String paymentVal) {
		String url = context.getResources()
				.getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_totals);
		Log.v("call Url ", url);
		HttpHelper helper = new HttpHelper();
		// Get result from server
		String result = helper.postMethod(generateJSON(code, paymentVal),
				url);

		// Parse Result and return status
		return parseResponse(result);
	}

	/***
	 * Generate JSON form the parameters required
	 * 
	 * @return JSON <string> of parameters
	 */

	public String generateJSON(String code, String paymentVal) {
		JSONObject jsonResponse = new JSONObject();
		SharedPreferences sPref = app.getSharedPreferences();
		try {

			// The customer id saved at login is sent; if none is stored, the empty string is sent.
			jsonResponse.put("customerid", sPref
					.getString("customerId", ""));
			jsonResponse.put("shipping_code", code);
			jsonResponse.put("payment_value", paymentVal);
			Log.v("Json Login :", jsonResponse.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonResponse.toString();
	}

	/**
	 * Filled together with subTotal from the "Totals" object; they keep their earlier values when
	 * a call does not reach status 1.
	 */
	private String shippingDescription, shippingAmount, discountAmount,
			discountDescription, grandTotal, couponCodeApply;

	public String getSubTotal() {
		return subTotal;
	}

	public String getShippingDescription() {
		return shippingDescription;
	}

	public String getShippingAmount() {
		return shippingAmount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public String getDiscountDescription() {
		return discountDescription;
	}

	public String getGrandTotal() {
		return grandTotal;
	}

	public String getCouponCodeApply() {
		return couponCodeApply;
	}

	public String getMessage() {
		return message;
	}

}
