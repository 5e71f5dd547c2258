/*
 * Starts LoadCmsTask on every creation, passing the activity and the "cmskey" value; webView is
 * package-private and holds the page. The action bar's Up button simply finishes the screen.
 */
package com.lannelix;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows one CMS page (policies), chosen by the "cmskey" extra, in a WebView.
 */
public class CMSActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		webView = (WebView) findViewById(R.id.cms_activity_webView);
		String cmskey = getIntent().getStringExtra("cmskey");
		new LoadCmsTask(this, this, cmskey).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
