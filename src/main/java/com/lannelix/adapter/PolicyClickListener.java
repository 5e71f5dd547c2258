/*
 * Opens CMSActivity with the tapped view's tag under "cmskey". The tag must be set, as
 * PoliciesAdapter does with the slug, or toString throws NullPointerException.
 */
package com.lannelix.adapter;

import android.content.Intent;
import android.view.View;

import com.lannelix.CMSActivity;

class PolicyClickListener implements View.OnClickListener {

	final PoliciesAdapter adapter;

	PolicyClickListener(final PoliciesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(this.adapter.context, CMSActivity.class);

		in.putExtra("cmskey", v.getTag().toString());
		this.adapter.context.startActivity(in);
	}
}
