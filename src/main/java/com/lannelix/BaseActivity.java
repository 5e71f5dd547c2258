/*
 * Every screen that extends this class adds itself to one static list when created and removes
 * itself when destroyed. closeAllActivities finishes each listed screen, iterating over a copy so
 * that removals during the loop cannot disturb it.
 */
package com.lannelix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;

/**
 * Base of the app's screens: an ActionBarActivity that remembers its open instances, so that
 * closeAllActivities() can finish them all (as after an order is placed).
 */
public class BaseActivity extends ActionBarActivity {

	/**
	 * Static, so it spans every BaseActivity in the process; an entry stays until that activity's
	 * onDestroy.
	 */
	private static final ArrayList<Activity> openActivities = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openActivities.add(this);
	}

	@Override
	protected void onDestroy() {
		openActivities.remove(this);
		super.onDestroy();
	}

	public void closeAllActivities() {
		for (Activity activity : new ArrayList<Activity>(openActivities)) {
			activity.finish();
		}
	}
}
