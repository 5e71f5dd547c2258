/*
 * Shows a contact form with name, email, phone and comment fields under a bold white action bar
 * title with an up arrow. The save button's click is handled by a ContactSubmitClickListener,
 * which receives this activity, so the fields are package-visible rather than private. The soft
 * keyboard is hidden when the screen is destroyed.
 */
package com.lannelix;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lannelix.comman.AppUtils;

public class ContactUsActivity extends BaseActivity {

	EditText nameEdit, emailEdit, phoneEdit, commentEdit;
	private Button saveButton;
	private ActionBar actionBar;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.mipmap.ic_launcher);
		ImageView w = (ImageView) findViewById(android.R.id.home);
		// The home icon view may be absent; padding is applied only when it is found.
		if (w != null) w.setPadding(10, 0, 0, 0);
		// And now set the custom title to the ActionBar.
		Spannable text = new SpannableString("Contact Us");
		text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(text);
		nameEdit = (EditText) findViewById(R.id.contact_activity_edt_name);
		emailEdit = (EditText) findViewById(R.id.contact_activity_edt_emailId);
		phoneEdit = (EditText) findViewById(R.id.contact_activity_edt_telephone);
		commentEdit = (EditText) findViewById(R.id.contact_activity_edt_comment);
		saveButton = (Button) findViewById(R.id.contact_activity_btn_save);
		// The listener is given the activity itself, which is how it can reach the four EditText
		// fields.
		saveButton.setOnClickListener(new ContactSubmitClickListener(ContactUsActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the base teardown so the keyboard does not stay open once the form closes.
		AppUtils.hideSoftKeyboard(ContactUsActivity.this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow only closes this screen; no form contents are saved.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
