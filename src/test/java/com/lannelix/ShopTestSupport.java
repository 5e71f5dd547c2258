package com.lannelix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helpers: starts the backend stand-in (stubs/shop_server.py) once when it isn't running,
 * and runs the main looper until the app's background tasks have answered.
 */
public final class ShopTestSupport {

	public static final String SERVER = "http://localhost:8765/";
	private static boolean started;

	private ShopTestSupport() {
	}

	public static synchronized void startServer() throws Exception {
		if (started || answers()) {
			started = true;
			return;
		}
		final Process process = new ProcessBuilder("python3", "stubs/shop_server.py", "8765")
				.directory(new File(System.getProperty("user.dir"))).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 100 && !answers(); i++) {
			Thread.sleep(100);
		}
		if (!answers()) {
			fail("the backend stand-in did not start");
		}
		started = true;
	}

	private static boolean answers() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER).openConnection();
			connection.setConnectTimeout(500);
			return connection.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for the app");
	}
}
