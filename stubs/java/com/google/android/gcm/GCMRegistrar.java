/*
 * Stand-in for Google's GCM client library (com.google.android.gcm), which no registry serves.
 * There is no GCM server here: register() makes a registration id on the device and hands it to
 * the app the way GCM does, as a REGISTRATION broadcast that GCMBroadcastReceiver passes on to the
 * app's GCMIntentService. A push message is a RECEIVE broadcast with the message's extras.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String KEY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		// Unlike the library, the stored id is returned even after the app's version changes.
		return preferences(context).getString(KEY_REG_ID, "");
	}

	/** Registers the device for the given senders and delivers the new id as GCM would. */
	public static void register(Context context, String... senderIds) {
		String registrationId = "local-" + senderIds[0] + "-" + UUID.randomUUID();
		// The id is stored at once; the library stores it only when GCM's answer reaches the
		// service.
		preferences(context).edit().putString(KEY_REG_ID, registrationId).commit();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra("registration_id", registrationId);
		context.sendBroadcast(intent);
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean("onServer", false);
	}

	/** The real library unregisters its own receiver here; this stand-in registers none. */
	public static void onDestroy(Context context) {
	}
}
