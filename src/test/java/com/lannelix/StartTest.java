/*
 * Robolectric tests of how the app starts. Each test launches the splash screen, waits for it to
 * finish and follows it to login or the main screen, depending on whether a user is logged in or
 * has skipped login. One test carries the GCM registration id through to the backend. The test
 * server is started before each test, and background tasks are awaited after it.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.follow;
import static com.lannelix.ShopTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.HttpHelper;
import com.lannelix.service.RegisterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 launch, J5 skip login, J2 device registration. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private KetanApplication app;

	@Before
	public void setUp() throws Exception {
		ShopTestSupport.startServer();
		app = (KetanApplication) RuntimeEnvironment.getApplication();
		// A static field that outlives a single test; it is emptied so the wait in
		// registrationReachesTheBackend passes only once this run's id arrives.
		AppUtils.gcmRegistrationId = "";
	}

	/** Lets the app's background tasks answer before the next test starts. */
	@After
	public void finishBackgroundTasks() throws Exception {
		ShopTestSupport.waitForBackgroundTasks();
	}

	private SplashActivity launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash screen starts the next screen and then finishes, so waiting for that keeps
		// follow from looking before a screen has been chosen.
		waitFor(splash::isFinishing);
		return splash;
	}

	@Test
	public void newUserLandsOnLogin() throws Exception {
		follow(launch(), LogineActivity.class);
	}

	@Test
	public void loggedInUserLandsOnMain() throws Exception {
		ShopTestSupport.logInDemo();
		follow(launch(), MainActivity.class);
	}

	@Test
	public void skippedLoginLandsOnMainFromThenOn() throws Exception {
		LogineActivity login = follow(launch(), LogineActivity.class);
		login.findViewById(R.id.login_activity_tv_skip).performClick();
		assertTrue(login.isFinishing());
		follow(login, MainActivity.class);
		// A fresh launch that goes straight to the main screen shows the skip was remembered.
		follow(launch(), MainActivity.class);
	}

	@Test
	public void registrationReachesTheBackend() throws Exception {
		SplashActivity splash = launch();
		// GCM's REGISTRATION broadcast reached the receiver, which started the app's service.
		Intent registration = shadowOf(app).getNextStartedService();
		// Robolectric records started services without running them, so the test builds the app's
		// GCMIntentService with that intent and runs its command by hand.
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		waitFor(() -> AppUtils.gcmRegistrationId.length() > 0);
		LogineActivity login = follow(splash, LogineActivity.class);
		login.findViewById(R.id.login_activity_tv_skip).performClick();
		follow(login, MainActivity.class);
		// Lets the app's own registration request finish, so the repeated request below meets an
		// id the backend already holds.
		ShopTestSupport.waitForBackgroundTasks();
		// The same id sent again (the app's own request body) is known to the backend.
		String answer = new HttpHelper().postMethod(new RegisterService(app).generateJSON(),
				app.getString(R.string.ws_url_server) + app.getString(R.string.ws_register));
		assertTrue(answer, answer.contains("Device already registered."));
	}
}
