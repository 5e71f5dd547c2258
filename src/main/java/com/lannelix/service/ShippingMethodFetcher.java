/*
 * Fetches the shipping and payment methods offered to the signed-in customer at checkout.
 * executeWebservice posts the customer id through HttpHelper.postMethod. On status 1,
 * parseResponse builds a list of priced shipping options and a list of payment options, each entry
 * starting unselected; otherwise it keeps the server's message. getShippingList and getPaymentList
 * hand out these lists, which stay null until a successful reply.
 */
package com.lannelix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CodedPriceOption;
import com.lannelix.model.SelectableOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingMethodFetcher {

	private String message = "";
	private int status;
	private KetanApplication app;
	private ArrayList<CodedPriceOption> shippingMethods;
	private ArrayList<SelectableOption> paymentMethods;
	private Context context;

	public ShippingMethodFetcher(Context context) {
		this.context = context;
		app = (KetanApplication) context.getApplicationContext();
	}

	private int parseResponse(String response) {
		try {
			if (response != null && !response.equals("123")) {
				JSONObject jobject = new JSONObject(response);
				Log.e("Response", jobject.toString());
				status = jobject.optInt("status");
				if (status == 1) {
					// The shipping list is replaced before the payment array is read. A reply
					// missing paymentmethod therefore leaves new shipping options beside the
					// earlier payment list, with status 0 from the catch.
					shippingMethods = new ArrayList<CodedPriceOption>();
					// Each array is fetched as text and parsed again, so a missing shippingmethod
					// key throws into the catch.
					JSONArray jarray = new JSONArray(
							jobject.getString("shippingmethod"));
					for (int i = 0; i < jarray.length(); i++) {
						CodedPriceOption shippingMethod = new CodedPriceOption();
						// Shipping entries use the capitalised keys Title, Code and Price, while
						// payment entries use lowercase label and value. A missing key gives ""
						// rather than an error.
						shippingMethod.setTitle(jarray.getJSONObject(i).optString(
								"Title"));
						shippingMethod.setCode(jarray.getJSONObject(i).optString("Code"));
						shippingMethod.setPrice(jarray.getJSONObject(i).optString("Price"));
						shippingMethod.setSelected(false);
						shippingMethods.add(shippingMethod);
					}
					paymentMethods=new ArrayList<SelectableOption>();
					JSONArray jarray2 = new JSONArray(
							jobject.getString("paymentmethod"));
					for (int i = 0; i < jarray2.length(); i++) {
						SelectableOption paymentMethod = new SelectableOption();
						paymentMethod.setLabel(jarray2.getJSONObject(i).optString("label"));
						paymentMethod.setValue(jarray2.getJSONObject(i).optString("value"));
						
						paymentMethod.setSelected(false);
						paymentMethods.add(paymentMethod);
					}
				} else {
					// A non-success reply must include message, or the catch replaces it with the
					// generic failure text.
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

	public int executeWebservice() {
		String url = context.getResources().getString(R.string.ws_url_server)
				+ context.getResources().getString(
						R.string.ws_getshippingmethod);
		Log.v("call Url ", url);
		return parseResponse(new HttpHelper().postMethod(generateJSON(),
				url));
	}

	public String generateJSON() {
		JSONObject jobject = new JSONObject();
		SharedPreferences sharedPreferences = app.getSharedPreferences();
		try {
			jobject.put("customerid",
					sharedPreferences.getString("customerId", ""));
			Log.v("Json Login :", jobject.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jobject.toString();
	}

	public String getMessage() {
		return message;
	}
	public ArrayList<SelectableOption> getPaymentList(){
		return paymentMethods;
	}

	public ArrayList<CodedPriceOption> getShippingList() {
		return shippingMethods;
	}

}
