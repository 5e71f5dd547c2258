/*
 * Drives the login screen and the main screen's side menu under Robolectric, after
 * ShopTestSupport.startServer runs before each test. The tests check what the app stores in its
 * shared preferences, which dialog message it raises and which rows the menu builds. Each test
 * builds its own activity, acts on its views, then polls with waitFor until background work has
 * changed the screen or the preferences. One test skips the screens and calls
 * HttpHelper.postMethod directly against a socket that accepts the request but never replies.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.follow;
import static com.lannelix.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.service.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** J4 log in from the login screen, J11 the drawer's rows. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndMenuTest {

	private KetanApplication app;

	@Before
	public void setUp() throws Exception {
		ShopTestSupport.startServer();
		app = (KetanApplication) RuntimeEnvironment.getApplication();
	}

	/** Lets the app's background tasks answer before the next test starts. */
	@After
	public void finishBackgroundTasks() throws Exception {
		ShopTestSupport.waitForBackgroundTasks();
	}

	/**
	 * Builds LogineActivity through setup, so create, start and resume have run, then types both
	 * fields and taps the login button. It returns without waiting, leaving each test to wait for
	 * what its case produces: the activity finishing, a dialog, or nothing when the refusal comes
	 * before any request.
	 */
	private LogineActivity submitLogin(String email, String password) {
		LogineActivity login = Robolectric.buildActivity(LogineActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_activity_edt_email)).setText(email);
		((EditText) login.findViewById(R.id.login_activity_edt_password)).setText(password);
		login.findViewById(R.id.login_activity_btn_login).performClick();
		return login;
	}

	@Test
	public void logInOpensMainAndStoresTheCustomer() throws Exception {
		LogineActivity login = submitLogin("demo@lannelix.com", "demo123");
		// Polled because the login reply is handled after a background request, and the activity
		// finishes only on success.
		waitFor(login::isFinishing);
		follow(login, MainActivity.class);
		assertEquals("1", app.getSharedPreferences().getString("customerId", ""));
		assertEquals("Demo", app.getSharedPreferences().getString("firstname", ""));
	}

	@Test
	public void wrongPasswordShowsTheBackendsMessage() throws Exception {
		LogineActivity login = submitLogin("demo@lannelix.com", "wrong");
		waitFor(() -> ShopTestSupport.dialogMessage() != null);
		assertEquals("Invalid login or password.", ShopTestSupport.dialogMessage());
		assertFalse(login.isFinishing());
		// No customer was stored, so the "" default comes back, as it would for a missing key.
		assertEquals("", app.getSharedPreferences().getString("customerId", ""));
	}

	@Test
	public void aBackendThatTakesTheRequestButNeverAnswersIsGivenUp() throws Exception {
		// Port 0 makes the OS choose a free port, which the request URL reads back through
		// getLocalPort.
		try (ServerSocket silent = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket held = silent.accept()) {
					// read() blocks until data arrives or the client closes, and returns -1 only
					// on close, so this thread ends when the app abandons the connection.
					while (held.getInputStream().read() != -1) {
						// reads the request and never answers
					}
				} catch (Exception closed) {
					// the app gave up
				}
			}).start();
			// The call runs on its own thread so the test can cap its wait: get throws
			// TimeoutException after 45 seconds instead of hanging if postMethod never returns.
			ExecutorService caller = Executors.newSingleThreadExecutor();
			Future<String> reply = caller.submit(() -> new HttpHelper().postMethod("{}", "http://localhost:" + silent.getLocalPort() + "/login"));
			// "" is the transport failure that the services report with the server-fail message.
			assertEquals("", reply.get(45, TimeUnit.SECONDS));
			caller.shutdown();
		}
	}

	@Test
	public void invalidEmailIsRefusedBeforeAnyRequest() throws Exception {
		submitLogin("demo-at-lannelix", "demo123");
		// Asserted straight after the click with no waitFor, so the dialog must be raised
		// synchronously by the tap itself.
		assertEquals(app.getString(R.string.msg_emailValid), ShopTestSupport.dialogMessage());
	}

	@Test
	public void drawerListsTheCategoriesAndTheScreens() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout menu = (LinearLayout) main.findViewById(R.id.menu_ui_ll);
		// The rows are added once the menu data arrives; until then the layout has no children.
		waitFor(() -> menu.getChildCount() > 0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			rows.add(((TextView) menu.getChildAt(i)).getText().toString());
		}
		// Three levels of the backend's tree, in its order, then one row per screen.
		assertTrue(rows.toString(), rows.containsAll(List.of("Toys", "Action Figures", "Superheroes", "Games", "Board Games", "Baby")));
		assertTrue(rows.indexOf("Toys") < rows.indexOf("Action Figures") && rows.indexOf("Action Figures") < rows.indexOf("Superheroes"));
		// subList(size - 10, size) takes the last ten rows, so the screen rows are checked however
		// many category rows come before them.
		assertEquals(List.of("Home", "Categories", "Offers", "Search", "Wishlist", "Cart", "My account", "Policies", "Contact us", "Follow us"),
				rows.subList(rows.size() - 10, rows.size()));
		assertEquals(View.GONE, main.findViewById(R.id.menu_tv_no_internet).getVisibility());
	}
}
