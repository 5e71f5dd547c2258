/*
 * Stand-in for Google's GCM client library (see GCMRegistrar): the receiver the manifest names,
 * passing GCM's REGISTRATION and RECEIVE broadcasts on to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// Starts the service with no wake lock, unlike the library's runIntentInService.
		context.startService(intent);
	}
}
