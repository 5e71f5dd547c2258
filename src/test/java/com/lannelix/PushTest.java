/*
 * Sends push messages through the app's broadcast path and the GCMIntentService it starts, then
 * checks the notification posted and the screen MainActivity shows when opened with that
 * notification's intent. setUp makes sure the backend answers and gets the notification manager
 * that every test inspects. push() delivers the broadcast, starts the recorded service by hand and
 * waits until it stops itself. shown() then reads the fragment MainActivity put in its container
 * from the intent's "type" and "id" extras.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lannelix.fragment.CategoryToProductListFragment;
import com.lannelix.fragment.HomeFragment;
import com.lannelix.fragment.ProductInfoFullFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J3 push message -> notification -> MainActivity opens the pushed product or category. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private KetanApplication app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		// The product test waits for the product name, which only arrives once the backend
		// answers.
		ShopTestSupport.startServer();
		app = (KetanApplication) RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Lets the app's background tasks answer before the next test starts. */
	@After
	public void finishBackgroundTasks() throws Exception {
		ShopTestSupport.waitForBackgroundTasks();
	}

	@Test
	public void pushedProductOpensFromTheNotification() throws Exception {
		push("Captain Comet is on offer", "product", "101");
		// Exactly one notification means the service posted once for one message.
		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// The notification text is the "msg" extra passed to push(), unchanged.
		assertEquals("Captain Comet is on offer", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The intent saved inside the notification's PendingIntent, so starting MainActivity with
		// it is what a tap on the notification would do.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		// The id reaches the fragment as the string "101", the same form push() put in the "id"
		// extra.
		assertEquals("101", ((ProductInfoFullFragment) shown(main)).getArguments().getString("productId"));
		TextView name = (TextView) main.findViewById(R.id.product_info_tv_productName);
		// The name is loaded from the backend in the background, so waitFor keeps running the main
		// looper until the view shows it.
		waitFor(() -> name.getText().toString().equals("Captain Comet Action Figure"));
	}

	@Test
	public void pushedCategoryOpensItsProducts() throws Exception {
		// Builds the open intent directly instead of through push(), so only MainActivity's
		// routing is tested. The id goes in as the string "20" and the next line reads it back as
		// the int 20.
		Intent open = new Intent(app, MainActivity.class).putExtra("type", "category").putExtra("id", "20");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		assertEquals(20, ((CategoryToProductListFragment) shown(main)).getArguments().getInt("categoryId"));
	}

	@Test
	public void pushWithoutMessagePostsNothing() throws Exception {
		push(null, "product", "101");
		// push() still asserts that the service started and stopped, so this proves it finished
		// without posting.
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void pushWithoutTypeOrIdNotifiesAndOpensTheHome() throws Exception {
		push("New toys every week", null, null);
		assertEquals(1, shadowOf(notifications).size());
		Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		// With neither type nor id in the intent, MainActivity falls back to the home screen.
		assertTrue(shown(main) instanceof HomeFragment);
	}

	/** GCM's RECEIVE broadcast reaches the stand-in receiver, which starts the app's GCMIntentService. */
	private void push(String msg, String type, String id) throws Exception {
		// The app's package name is added as a category, as GCM broadcasts carry it.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		// A null message is left out entirely, so the extra is absent rather than present with a
		// null value.
		if (msg != null) {
			push.putExtra("msg", msg);
		}
		push.putExtra("type", type).putExtra("id", id);
		app.sendBroadcast(push);
		// Delivers the broadcast on the main looper. Without this, no service would have been
		// started yet.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		// Fails if the receiver started any other service.
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		// Robolectric doesn't run started services by itself, so the service is built, created and
		// started with flags 0 and start id 1.
		GCMIntentService handler = Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1).get();
		// The service stops itself when done, so the notification is in place before the caller
		// asserts.
		waitFor(() -> shadowOf(handler).isStoppedBySelf());
	}

	private static Fragment shown(MainActivity main) {
		// Without this, a fragment committed during setup may not be in the container yet.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}
}
