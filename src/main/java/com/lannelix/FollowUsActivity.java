/*
 * Shows four social icons that each open a fixed web page. onCreate styles the action bar title
 * bold and white, enables the up arrow, and registers this activity as the click listener for all
 * four icons. onClick maps the clicked icon to its address and hands it to whatever app handles
 * ACTION_VIEW for that link. The up arrow simply finishes the screen.
 */
package com.lannelix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

public class FollowUsActivity extends BaseActivity implements View.OnClickListener {
	private ActionBar actionBar;
	private ImageView facebookIcon, googleIcon, instagramIcon, twitterIcon;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.followus_activity);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.mipmap.ic_launcher);
		ImageView w = (ImageView) findViewById(android.R.id.home);
		// The home icon view may not exist, so its padding is set only when it is found.
		if (w != null) w.setPadding(10, 0, 0, 0);
		// And now set the custom title to the ActionBar.
		Spannable text = new SpannableString("Follow Us");
		text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(text);
		facebookIcon = (ImageView) findViewById(R.id.followus_iv_fb);
		googleIcon = (ImageView) findViewById(R.id.followus_iv_google);
		instagramIcon = (ImageView) findViewById(R.id.followus_iv_instagram);
		twitterIcon = (ImageView) findViewById(R.id.followus_iv_twitter);
		facebookIcon.setOnClickListener(this);
		googleIcon.setOnClickListener(this);
		instagramIcon.setOnClickListener(this);
		// All four icons share one listener, and onClick tells them apart by comparing view
		// references.
		twitterIcon.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null for any view that is not one of the four icons, in which case no activity is
		// started.
		String url = null;
		if (v == facebookIcon) {
			url = "https://www.facebook.com/examplestore";
		} else if (v == googleIcon) {
			url = "https://plus.google.com/u/0/100000000000000000000/posts";
		} else if (v == instagramIcon) {
			url = "https://instagram.com/examplestore/";
		} else if (v == twitterIcon) {
			url = "https://twitter.com/examplestore";
		}
		// Uses the implicit VIEW action, so the system picks the app, usually a browser or the
		// matching social app.
		if (url != null)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
