/*
 * Receives push messages and registration events for the app through the GCM client library.
 * Registration stores the id in a static field on AppUtils, and unregistration, deleted-message
 * and error callbacks only log. A message whose extras contain a "msg" string becomes a
 * notification. Tapping it opens MainActivity and carries the message's "type" and "id" extras.
 */
package com.lannelix;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lannelix.comman.AppUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The base constructor takes the sender ID, which is AppUtils.gcmSenderId here.
		super(AppUtils.gcmSenderId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device registered");
		// The registration id is only stored in the static field AppUtils.gcmRegistrationId.
		AppUtils.gcmRegistrationId = registrationId;
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device unregistered  :" + registrationId);
		// The server-registration check only adds a log line; nothing is unregistered here either
		// way.
		if (!GCMRegistrar.isRegisteredOnServer(context)) {
			Log.i("GCMIntentService", "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// This gets called when your application receives any push message
		// Retrieved the extra data
		Bundle extra = intent.getExtras();
		// Messages without extras or without a "msg" value produce no notification and no log
		// entry.
		if (extra == null) {
		} else if (extra.getString("msg") == null) {
		} else {
			Log.i("GCMIntentService", "messsage from C2DM:" + extra.toString());
			android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.top_actionbar_icon).setContentTitle(
					context.getResources().getString(R.string.app_name)).setContentText(extra.getString("msg").toString()).setAutoCancel(true);

			Intent notifyIntent = new Intent(context, MainActivity.class);
			// A missing "type" or "id" goes on as null, and MainActivity then opens no item.
			notifyIntent.putExtra("type", extra.getString("type"));
			notifyIntent.putExtra("id", extra.getString("id"));
			// Request code 0 together with FLAG_CANCEL_CURRENT replaces any earlier pending
			// intent, so the tap always carries the newest message's extras.
			PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			mBuilder.setContentIntent(notifyPendingIntent);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed notification id 0 means each new message replaces the one already shown
			// instead of stacking.
			notificationManager.notify(0, mBuilder.build());
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		// Defers to the base class, whose return value decides whether registration is retried.
		return super.onRecoverableError(context, errorId);
	}
}
