/*
 * Shared helpers for the app's Robolectric tests. They make sure a backend answers at the app's
 * configured server URL, then move the main looper forward until the app's asynchronous work has
 * produced what a test checks. waitFor is the polling loop that waitForBackgroundTasks,
 * tapDrawerRow and the tests build on. The login and sign-up helpers call the app's services
 * directly, after starting the server themselves.
 */
package com.lannelix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.service.LoginService;
import com.lannelix.service.SignUpService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Test helpers: starts the backend stand-in (stubs/shop_server.py) once when it isn't running,
 * and runs the main looper until the app's background tasks have answered.
 */
public final class ShopTestSupport {

	/**
	 * Set only once the server has answered. Every read and write happens inside the synchronized
	 * startServer.
	 */
	private static boolean started;

	private ShopTestSupport() {
	}

	/** Starts the backend stand-in on the port of the app's ws_url_server, unless it answers there. */
	public static synchronized void startServer() throws Exception {
		// A server already answering, even one started outside the tests, is reused and no process
		// is launched.
		if (started || answers()) {
			started = true;
			return;
		}
		// URL.getPort gives -1 when the URL names no port, and that value would be passed on as
		// is.
		String port = String.valueOf(new URL(server()).getPort());
		final Process process = new ProcessBuilder("python3", "stubs/shop_server.py", port)
				.directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true)
				.redirectOutput(new File("target/shop-server.log")).start();
		// Kills the server process when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Probes up to 100 times, 100 ms apart: about ten seconds plus the time the probes take.
		for (int i = 0; i < 100 && !answers(); i++) {
			Thread.sleep(100);
		}
		if (!answers()) {
			fail("the backend stand-in did not start");
		}
		started = true;
	}

	private static String server() {
		return RuntimeEnvironment.getApplication().getString(R.string.ws_url_server);
	}

	/**
	 * Only an HTTP 200 counts. A refused connection, a timeout or any other exception means not
	 * answering. Just the connect timeout of 500 ms is set.
	 */
	private static boolean answers() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(server()).openConnection();
			connection.setConnectTimeout(500);
			return connection.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 15-second deadline in wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Moves the looper clock 20 ms, running posted and newly due delayed messages such as
			// onPostExecute results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			// Gives background threads real time to progress before the next round.
			Thread.sleep(20);
		}
		fail("timed out waiting for the app");
	}

	/** Waits until the app's AsyncTasks started so far have run (they run one after another). */
	public static void waitForBackgroundTasks() throws Exception {
		// A few rounds: pending fragment transactions and finished tasks may start further tasks.
		for (int round = 0; round < 3; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			AtomicBoolean done = new AtomicBoolean();
			// The serial executor runs tasks in submission order, so this marker runs only after
			// every task queued before it has finished.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
			// waitFor also idles the looper, so the earlier tasks' results are delivered while it
			// waits.
			waitFor(done::get);
		}
	}

	/** The message of the app's latest dialog (AppUtils.displayDialog). */
	public static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown or it lacks the message view.
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.alert_dialog_tv_messahg);
		return message == null ? null : message.getText().toString();
	}

	/** Starts, as Android would, the activity that the given one started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// A null intent also fails here, with "got null" in the message.
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		// Runs the full lifecycle through setup, as a real start would.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Logs the demo customer of the backend stand-in in, through the app's LoginService. */
	public static void logInDemo() throws Exception {
		startServer();
		// The service returns 1 on success. Anything else fails the test.
		if (new LoginService(RuntimeEnvironment.getApplication()).executeWebservice("demo@lannelix.com", "demo123") != 1) {
			fail("demo login failed");
		}
	}

	/** Signs a new customer up (and so logs them in), through the app's SignUpService; returns the email. */
	public static String signUpNewCustomer() throws Exception {
		startServer();
		// nanoTime makes each address unique, so repeated sign-ups don't collide with existing
		// accounts.
		String email = "c" + System.nanoTime() + "@lannelix.com";
		if (new SignUpService(RuntimeEnvironment.getApplication()).executeWebservice(email, "secret1", "First", "Last") != 1) {
			fail("sign up failed");
		}
		return email;
	}

	/** Starts the main screen and lets its first loads answer. */
	public static MainActivity openMain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForBackgroundTasks();
		return main;
	}

	/** Taps the drawer row with this title, once the drawer menu has loaded. */
	public static void tapDrawerRow(MainActivity main, String title) throws Exception {
		LinearLayout menu = (LinearLayout) main.findViewById(R.id.menu_ui_ll);
		// Array holder so the lambda can record the row it found.
		View[] row = new View[1];
		waitFor(() -> {
			for (int i = 0; i < menu.getChildCount(); i++) {
				// Every child of the menu must be a TextView, or the cast throws. If titles
				// repeat, the last match wins.
				if (title.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
					row[0] = menu.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		row[0].performClick();
		// Lets the loads that the tap started finish before the caller checks the result.
		waitForBackgroundTasks();
	}
}
