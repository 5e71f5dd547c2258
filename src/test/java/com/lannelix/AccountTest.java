/*
 * Drives the account screens end to end under Robolectric against the server that ShopTestSupport
 * starts before each test. Each test clicks through real activities and fragments and waits for
 * the app's background requests to answer. It then checks what the user sees, such as the shown
 * fragment, dialog or toast text, or the toolbar cart title, and what landed in shared
 * preferences. Where server-side state matters, a test logs in again through LoginService to
 * confirm that new passwords, emails, names and subscription flags were kept. Tests clear or
 * remove preference keys to put the app into a logged-out state.
 */
package com.lannelix;

import static com.lannelix.ShopTestSupport.dialogMessage;
import static com.lannelix.ShopTestSupport.follow;
import static com.lannelix.ShopTestSupport.waitFor;
import static com.lannelix.ShopTestSupport.waitForBackgroundTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannelix.fragment.ForgotPasswordFragment;
import com.lannelix.fragment.HomeFragment;
import com.lannelix.fragment.LoginFragment;
import com.lannelix.fragment.ProductToViewFullFragment;
import com.lannelix.fragment.SignUpFragment;
import com.lannelix.fragment.UserProfileFragment;
import com.lannelix.service.AddToCartRequest;
import com.lannelix.service.LoginService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J4 in-app login, J6 sign up, J7 forgot password, J8 change password, J9 personal info, J10 newsletter. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The application's shared preferences are what the app's services read and write, so tests
	 * inspect and reset state through this object.
	 */
	private KetanApplication app;

	@Before
	public void setUp() throws Exception {
		// Runs before any activity is built, so requests made during activity setup find the
		// server already up.
		ShopTestSupport.startServer();
		app = (KetanApplication) RuntimeEnvironment.getApplication();
	}

	/** Lets the app's background tasks answer before the next test starts. */
	@After
	public void finishBackgroundTasks() throws Exception {
		ShopTestSupport.waitForBackgroundTasks();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences();
	}

	/**
	 * Returns whichever fragment currently fills R.id.container. Tests cast it to check which
	 * screen navigation reached.
	 */
	private Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Puts the login screen in the container the way a logged-out add-to-cart does. */
	private LoginFragment openLogin(MainActivity main) throws Exception {
		LoginFragment login = new LoginFragment();
		Bundle bundle = new Bundle();
		// The argument and the back-stack name both say productview, matching how the product page
		// opens login.
		bundle.putString("beckScreen", "productview");
		login.setArguments(bundle);
		main.getSupportFragmentManager().beginTransaction().replace(R.id.container, login)
				.addToBackStack("productview").commit();
		// The fragment transaction is committed asynchronously, so this waits until the fragment
		// has a view before callers use getView.
		waitFor(() -> login.getView() != null);
		return login;
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * First and last names are fixed, and only the email and the two passwords vary. This lets
	 * validation tests break the passwords or the email on its own.
	 */
	private static void fillSignUp(View root, String email, String password, String confirm) {
		type(root, R.id.singnup_activity_edt_firstName, "Asha");
		type(root, R.id.singnup_activity_edt_lastName, "Rao");
		type(root, R.id.singnup_activity_edt_email, email);
		type(root, R.id.singnup_activity_edt_password, password);
		type(root, R.id.singnup_activity_edt_confirmPassword, confirm);
	}

	/**
	 * Depth-first search that returns the first TextView whose whole text equals the given string,
	 * or null if none does. Buttons match too, because they extend TextView.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** How many of the app's message dialogs (AppUtils.displayDialog) have been shown. */
	private static long messageDialogs() {
		// Counts every dialog shown during the test except progress dialogs. Comparing the count
		// before and after an action tells how many message dialogs that action raised.
		return ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).count();
	}

	private boolean backendAccepts(String email, String password) {
		// Logs in synchronously on the test thread, and a return of 1 means the login was
		// accepted. Later assertions read preferences right after this call, relying on a
		// successful login to store the customer's details there.
		return new LoginService(app).executeWebservice(email, password) == 1;
	}

	private UserProfileFragment myAccount(MainActivity main) throws Exception {
		// Casts the container's fragment, so the test fails with a ClassCastException if the
		// drawer row opened any other screen.
		ShopTestSupport.tapDrawerRow(main, "My account");
		return (UserProfileFragment) shown(main);
	}

	@Test
	public void loginFromAddToCartRefreshesCartCountAndReturnsToProduct() throws Exception {
		// A customer with one product in the cart, logged out.
		String email = ShopTestSupport.signUpNewCustomer();
		// Adds product 104 while logged in, where 1 means success. It then drops customerId, so
		// the app acts logged out while the server-side cart keeps its one item.
		assertEquals(1, new AddToCartRequest(app).executeWebservice("104", 1, new ArrayList<>()));
		prefs().edit().remove("customerId").commit();

		MainActivity main = ShopTestSupport.openMain();
		ProductToViewFullFragment product = new ProductToViewFullFragment();
		Bundle bundle = new Bundle();
		bundle.putString("productId", "104");
		bundle.putString("setmenu", ProductToViewFullFragment.menuFull);
		product.setArguments(bundle);
		main.getSupportFragmentManager().beginTransaction().replace(R.id.container, product)
				.addToBackStack("HomeListProduct").commit();
		// Waits for the product page to load, because its bottom menu is filled only from the
		// server's reply.
		waitForBackgroundTasks();
		// The loaded page marks its cart button by id (1 = in stock), so find it by its text.
		View addToCart = withText(product.getView().findViewById(R.id.product_view_ll_bottomMenu2), "+Cart");
		// While logged out, this click opens LoginFragment instead of adding to the cart.
		addToCart.performClick();
		waitForBackgroundTasks();

		LoginFragment login = (LoginFragment) shown(main);
		type(login.getView(), R.id.login_activity_edt_email, email);
		type(login.getView(), R.id.login_activity_edt_password, "secret1");
		login.getView().findViewById(R.id.login_activity_btn_login).performClick();
		waitForBackgroundTasks();
		// Waiting a second time covers requests that start only once the login answer has arrived.
		waitForBackgroundTasks();

		assertTrue(shown(main) instanceof ProductToViewFullFragment);
		assertEquals("104", shown(main).getArguments().getString("productId"));
		Toolbar bar = (Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar);
		// The cart title updates asynchronously, so this polls until it shows the single item
		// added at the start.
		waitFor(() -> "Cart (1)".equals(String.valueOf(bar.getMenu().getItem(0).getTitle())));
	}

	@Test
	public void signUpFromLoginScreenAndFromInAppLogin() throws Exception {
		// LogineActivity -> SignUpActivity -> MainActivity.
		LogineActivity loginScreen = Robolectric.buildActivity(LogineActivity.class).setup().get();
		loginScreen.findViewById(R.id.login_activity_tv_signUp).performClick();
		SignUpActivity signUp = follow(loginScreen, SignUpActivity.class);
		// Using nanoTime gives each run an address that is not yet registered.
		String first = "a" + System.nanoTime() + "@lannelix.com";
		fillSignUp(signUp.getWindow().getDecorView(), first, "secret1", "secret1");
		signUp.findViewById(R.id.singnup_activity_btn_submit).performClick();
		waitForBackgroundTasks();
		assertTrue(signUp.isFinishing());
		follow(signUp, MainActivity.class);
		assertEquals(first, prefs().getString("email", ""));
		assertTrue(backendAccepts(first, "secret1"));

		// LoginFragment -> SignUpFragment: back past the login screen once signed up.
		prefs().edit().clear().commit();
		MainActivity main = ShopTestSupport.openMain();
		LoginFragment login = openLogin(main);
		login.getView().findViewById(R.id.login_activity_tv_signUp).performClick();
		waitForBackgroundTasks();
		SignUpFragment signUpFragment = (SignUpFragment) shown(main);
		String second = "b" + System.nanoTime() + "@lannelix.com";
		fillSignUp(signUpFragment.getView(), second, "secret2", "secret2");
		signUpFragment.getView().findViewById(R.id.singnup_activity_btn_submit).performClick();
		waitForBackgroundTasks();
		waitForBackgroundTasks();
		// This only checks that the app left both the login and sign-up screens; it does not fix
		// which screen comes next.
		assertFalse(shown(main) instanceof LoginFragment || shown(main) instanceof SignUpFragment);
		assertEquals(second, prefs().getString("email", ""));
		assertTrue(prefs().getString("customerId", "").length() > 0);
		assertTrue(backendAccepts(second, "secret2"));
	}

	@Test
	public void forgotPasswordFromLoginScreenAndFromInAppLogin() throws Exception {
		LogineActivity loginScreen = Robolectric.buildActivity(LogineActivity.class).setup().get();
		loginScreen.findViewById(R.id.login_activity_tv_forgot).performClick();
		FogotPasswordActivity forgot = follow(loginScreen, FogotPasswordActivity.class);
		type(forgot.getWindow().getDecorView(), R.id.forgot_activity_edt_email, "demo@lannelix.com");
		forgot.findViewById(R.id.forgot_activity_btn_submit).performClick();
		waitForBackgroundTasks();
		// The standalone activity reports through a dialog, whereas the in-app fragment below
		// reports through a toast and returns to login.
		assertEquals("A link to reset your password has been sent to demo@lannelix.com.", dialogMessage());

		MainActivity main = ShopTestSupport.openMain();
		LoginFragment login = openLogin(main);
		login.getView().findViewById(R.id.login_activity_tv_forgot).performClick();
		waitForBackgroundTasks();
		ForgotPasswordFragment forgotFragment = (ForgotPasswordFragment) shown(main);
		type(forgotFragment.getView(), R.id.forgot_activity_edt_email, "demo@lannelix.com");
		forgotFragment.getView().findViewById(R.id.forgot_activity_btn_submit).performClick();
		waitForBackgroundTasks();
		// Two waits are needed because the fragment path runs more background work after the
		// answer arrives.
		waitForBackgroundTasks();
		assertEquals("A link to reset your password has been sent to demo@lannelix.com.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main) instanceof LoginFragment);
	}

	@Test
	public void leavingBeforeTheAnswerKeepsTheScreenNowShown() throws Exception {
		// The forgot password screen closed while its request runs: no message over what follows.
		FogotPasswordActivity forgot = Robolectric.buildActivity(FogotPasswordActivity.class).setup().get();
		type(forgot.getWindow().getDecorView(), R.id.forgot_activity_edt_email, "demo@lannelix.com");
		forgot.findViewById(R.id.forgot_activity_btn_submit).performClick();
		// Finishing right after the click means the answer arrives for a closed activity, so no
		// dialog may appear.
		forgot.finish();
		waitForBackgroundTasks();
		assertNull(dialogMessage());

		// In the app: the wait cancelled and the screen left with back, before the answer comes.
		MainActivity main = ShopTestSupport.openMain();
		LoginFragment login = openLogin(main);
		login.getView().findViewById(R.id.login_activity_tv_forgot).performClick();
		waitForBackgroundTasks();
		type(shown(main).getView(), R.id.forgot_activity_edt_email, "demo@lannelix.com");
		shown(main).getView().findViewById(R.id.forgot_activity_btn_submit).performClick();
		// Leaves while the forgot-password request is still pending, then lets the answer arrive.
		leave(main);
		assertTrue(shown(main) instanceof LoginFragment);
		// Even after leaving, the answer's toast appears, while the container stays on login.
		assertEquals("A link to reset your password has been sent to demo@lannelix.com.",
				ShadowToast.getTextOfLatestToast());

		type(login.getView(), R.id.login_activity_edt_email, "demo@lannelix.com");
		type(login.getView(), R.id.login_activity_edt_password, "demo123");
		login.getView().findViewById(R.id.login_activity_btn_login).performClick();
		leave(main);
		// A login answer that arrives after back still completes: the app moves on to HomeFragment
		// and stores customer id 1 for the demo account.
		assertTrue(shown(main) instanceof HomeFragment);
		assertEquals("1", prefs().getString("customerId", ""));

		prefs().edit().clear().commit();
		login = openLogin(main);
		login.getView().findViewById(R.id.login_activity_tv_signUp).performClick();
		waitForBackgroundTasks();
		String email = "l" + System.nanoTime() + "@lannelix.com";
		fillSignUp(shown(main).getView(), email, "secret1", "secret1");
		shown(main).getView().findViewById(R.id.singnup_activity_btn_submit).performClick();
		leave(main);
		// A sign-up answered after leaving still takes the app off the sign-up screen and stores
		// the new email.
		assertFalse(shown(main) instanceof SignUpFragment);
		assertEquals(email, prefs().getString("email", ""));
	}

	/** Cancels the wait (the progress dialog) and presses back, then lets the answer come. */
	private static void leave(MainActivity main) throws Exception {
		// Relies on the click having just opened a progress dialog, so the latest dialog is that
		// one.
		ShadowDialog.getLatestDialog().cancel();
		main.onBackPressed();
		waitForBackgroundTasks();
	}

	@Test
	public void changePasswordFromMyAccount() throws Exception {
		// Creates a fresh account whose password is secret1, as the later login checks show.
		String email = ShopTestSupport.signUpNewCustomer();
		MainActivity main = ShopTestSupport.openMain();
		myAccount(main).getView().findViewById(R.id.user_profile_tv_changePassword).performClick();
		ResetPasswordActivity reset = follow(main, ResetPasswordActivity.class);
		View root = reset.getWindow().getDecorView();
		type(root, R.id.reset_password_edt_currentPass, "secret1");
		type(root, R.id.reset_password_edt_newPass, "better22");
		type(root, R.id.reset_password_edt_confirmPass, "better22");
		reset.findViewById(R.id.reset_password_btn_save).performClick();
		waitForBackgroundTasks();
		assertEquals("Your password has been changed.", dialogMessage());
		// Both checks go to the backend: the new password is accepted and the old one is refused.
		assertTrue(backendAccepts(email, "better22"));
		assertFalse(backendAccepts(email, "secret1"));
	}

	@Test
	public void editPersonalInformationFromMyAccount() throws Exception {
		String email = ShopTestSupport.signUpNewCustomer();
		MainActivity main = ShopTestSupport.openMain();
		myAccount(main).getView().findViewById(R.id.user_profile_tv_parsonalInfo).performClick();
		PersonalInformationActivity info = follow(main, PersonalInformationActivity.class);
		View root = info.getWindow().getDecorView();
		assertEquals(email, text(root, R.id.personal_info_activity_edt_emailId));
		// Fields are filled in from the stored profile; "First" is the first name the helper's
		// sign-up registers.
		assertEquals("First", text(root, R.id.personal_info_activity_edt_firstName));
		// Prefixing "n" keeps the address valid and makes it different from the one already
		// registered.
		String newEmail = "n" + email;
		type(root, R.id.personal_info_activity_edt_emailId, newEmail);
		type(root, R.id.personal_info_activity_edt_firstName, "Meera");
		type(root, R.id.personal_info_activity_edt_lastName, "Iyer");
		info.findViewById(R.id.personal_info_activity_btn_save).performClick();
		waitForBackgroundTasks();
		assertEquals("Your account information has been saved.", dialogMessage());
		assertEquals(newEmail, prefs().getString("email", ""));
		assertEquals("Meera", prefs().getString("firstname", ""));
		// The backend keeps the new email and names: logging in again stores them afresh.
		prefs().edit().clear().commit();
		assertTrue(backendAccepts(newEmail, "secret1"));
		assertEquals("Meera", prefs().getString("firstname", ""));
		assertEquals("Iyer", prefs().getString("lastname", ""));
	}

	@Test
	public void newsletterToggleInMyAccount() throws Exception {
		String email = ShopTestSupport.signUpNewCustomer();
		MainActivity main = ShopTestSupport.openMain();
		ToggleButton toggle = (ToggleButton) myAccount(main).getView().findViewById(R.id.user_profile_subscribe_toggleButton);
		// A new customer starts unsubscribed, so the first click subscribes.
		assertFalse(toggle.isChecked());
		toggle.performClick();
		waitForBackgroundTasks();
		assertEquals("Thank you for subscribing to our newsletter.", dialogMessage());
		assertEquals("1", prefs().getString("subscriber", ""));
		// Removing the flag and then logging in shows that the value is restored from the backend,
		// not from the toggle's local write.
		prefs().edit().remove("subscriber").commit();
		assertTrue(backendAccepts(email, "secret1"));
		assertEquals("1", prefs().getString("subscriber", ""));

		// The same toggle, clicked again, unsubscribes and stores "0".
		toggle.performClick();
		waitForBackgroundTasks();
		assertEquals("You have been unsubscribed from our newsletter.", dialogMessage());
		assertEquals("0", prefs().getString("subscriber", ""));
		prefs().edit().remove("subscriber").commit();
		assertTrue(backendAccepts(email, "secret1"));
		assertEquals("0", prefs().getString("subscriber", ""));
	}

	@Test
	public void mistakesAreRefusedWithTheirMessage() throws Exception {
		// With no top-level domain this address fails the app's email check; with ".com" appended
		// it passes that check.
		String badEmail = "x" + System.nanoTime() + "@lannelix";
		SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		// A valid email with mismatched passwords produces the confirm-password message.
		fillSignUp(signUp.getWindow().getDecorView(), badEmail + ".com", "secret1", "secret9");
		signUp.findViewById(R.id.singnup_activity_btn_submit).performClick();
		assertEquals(app.getString(R.string.msg_conformPassword), dialogMessage());
		fillSignUp(signUp.getWindow().getDecorView(), badEmail, "secret1", "secret1");
		signUp.findViewById(R.id.singnup_activity_btn_submit).performClick();
		// Both refusals happen before any request is made, so their dialogs need no wait.
		assertEquals(app.getString(R.string.msg_emailValid), dialogMessage());
		waitForBackgroundTasks();
		assertFalse(signUp.isFinishing());
		// Neither refused attempt created an account on the server.
		assertFalse(backendAccepts(badEmail + ".com", "secret1"));

		// A wrong password reaches the backend and its message is shown.
		MainActivity main = ShopTestSupport.openMain();
		LoginFragment login = openLogin(main);
		type(login.getView(), R.id.login_activity_edt_email, "demo@lannelix.com");
		type(login.getView(), R.id.login_activity_edt_password, "wrong");
		login.getView().findViewById(R.id.login_activity_btn_login).performClick();
		waitForBackgroundTasks();
		assertEquals("Invalid login or password.", dialogMessage());
		assertTrue(shown(main) instanceof LoginFragment);

		// Subscribing without an account fails: the toggle goes back, once.
		ToggleButton toggle = (ToggleButton) myAccount(main).getView().findViewById(R.id.user_profile_subscribe_toggleButton);
		// The count taken here lets the last assertion show that turning the toggle back raised no
		// second message dialog.
		long shown = messageDialogs();
		toggle.performClick();
		waitForBackgroundTasks();
		// The second wait covers any request the toggle's reset might start.
		waitForBackgroundTasks();
		assertFalse(toggle.isChecked());
		assertEquals("No account was found for this email address.", dialogMessage());
		assertEquals(shown + 1, messageDialogs());
	}
}
