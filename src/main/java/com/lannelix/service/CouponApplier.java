/*
 * Applies or removes a coupon at checkout and reads back the recalculated order totals.
 * executeWebservice sends the customer id, shipping code, payment value, coupon text and an apply
 * flag through HttpHelper.postMethod. parseResponse then either copies the totals into fields or
 * keeps the server's message. Callers read the returned status first, then use the totals getters
 * on status 1 or getMessage otherwise.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponApplier {

	private String message = "";
	private int status;
	private KetanApplication app;

	/**
	 * Filled only by a status 1 reply. Other replies leave whatever an earlier call stored, and
	 * all of these are null before the first success.
	 */
	private String subTotal;
	private String grandTotal;
	private String shippingDescription;
	private String shippingAmount;
	private String discountAmount;
	private String discountDescription;
	private String couponCodeApply;

	private Context context;

	public CouponApplier(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response) {
		Log.v("get response", response);
		try {
			if (response != null && !response.equals("123")) {
				JSONObject jobject = new JSONObject(response);
				status = jobject.optInt("status");
				if (status == 1) {
					// Totals is fetched as text and parsed again, so it may arrive as a nested
					// object or as a string holding one. If it is absent, optString gives "" and
					// the parse fails into the catch with status 0.
					JSONObject jobject2=new JSONObject(jobject.optString("Totals"));
					subTotal=jobject2.optString("sub_total");
						grandTotal=jobject2.optString("grand_total");
					shippingDescription=jobject2.optString("shipping_description");
					// Key names must match the server's exact casing: Shipping_amount and
					// Discount_amount start with a capital letter while sub_total does not.
					shippingAmount=jobject2.optString("Shipping_amount");
					
						discountAmount= jobject2.optString("Discount_amount");
					
						discountDescription=jobject2.optString("discount_description");
					couponCodeApply=	jobject2.optString("coupon_code_apply");
				} else {
					// A non-success reply must carry message, or getString throws and the generic
					// failure text replaces it.
					message = jobject.getString("message");
				}
			} else if (response.equals("123")) {
				message = context.getResources().getString(
						R.string.tag_timeOut);
				status = 0;
			} else {
				message = context.getResources().getString(
						R.string.tag_serverFailMessage);
				status = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message = context.getResources().getString(
					R.string.tag_serverFailMessage);
			status = 0;
		}
		return status;
	}

	public int executeWebservice(String shipping_code, String payment_value,
			String coupons,boolean isApply) {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(R.string.ws_couponCode);
		Log.v("call Url ", url);
		return parseResponse(new HttpHelper().postMethod(
				generateJSON(shipping_code, payment_value, coupons,isApply), url));
	}

	public String generateJSON(String shipping_code, String payment_value,
			String coupons,boolean isApply) {
		JSONObject jobject = new JSONObject();
		SharedPreferences sharedPreferences = app.getSharedPreferences();
		try {
			jobject.put("customerid",
					sharedPreferences.getString("customerId", ""));
			jobject.put("shipping_code", shipping_code);
			jobject.put("payment_value", payment_value);
			jobject.put("coupons", coupons);
			if(isApply){
				jobject.put("apply", "yes");
			}
			else{
				jobject.put("apply", "no");
			}
			Log.v("Json Login :", jobject.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jobject.toString();
	}

	public String getCouponCodeApply() {
		return couponCodeApply;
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

	public String getMessage() {
		return message;
	}

	public String getShippingAmount() {
		return shippingAmount;
	}

	public String getShippingDescription() {
		return shippingDescription;
	}

	public String getSubTotal() {
		return subTotal;
	}
	
}
