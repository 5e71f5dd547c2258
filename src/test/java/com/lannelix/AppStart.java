/*
 * Builds SplashActivity, waits until it finishes, and then builds whichever activity it started
 * from the recorded intent. The screen shown therefore depends on what the splash decided, not on
 * a fixed class. After a three-second pause it prints the activity, the visible fragments and
 * every shown non-empty text, then renders the decor view into a bitmap.
 */
package com.lannelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (the README's start command, not part of the test run):
 * launches SplashActivity against the backend stand-in, follows it to the screen it opens, prints
 * that screen (activity, fragments, visible texts) and saves a picture of it in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShopTestSupport.startServer();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShopTestSupport.waitFor(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Passing the splash's intent gives the next screen the same extras it would get when
		// started normally.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		Activity screen = controller.get();
		long end = System.currentTimeMillis() + 3000;
		// waitFor serves as a timed pause here: its condition becomes true only after three
		// seconds, giving the screen's own requests time to answer before printing.
		ShopTestSupport.waitFor(() -> System.currentTimeMillis() > end);

		System.out.println("Screen: " + screen.getClass().getSimpleName());
		// getFragments is checked for null before the loop, so a screen without fragments prints
		// no fragment lines.
		if (screen instanceof FragmentActivity && ((FragmentActivity) screen).getSupportFragmentManager().getFragments() != null) {
			for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
				if (fragment != null && fragment.isVisible()) {
					System.out.println("Fragment: " + fragment.getClass().getSimpleName());
				}
			}
		}
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the laid-out size of the decor view, and drawing it depends on the
		// class's native graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/app-start.png");
	}

	private static void printTexts(View view) {
		// A hidden view's whole subtree is skipped, because isShown is false for any view under an
		// invisible parent.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
