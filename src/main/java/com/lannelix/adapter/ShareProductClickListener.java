/*
 * Shares a product as plain text: the main activity builds a share link from the product id, and
 * an ACTION_SEND intent carries the product name as subject and that link as text.
 */
package com.lannelix.adapter;

import android.content.Intent;
import android.view.View;

import com.lannelix.MainActivity;

class ShareProductClickListener implements View.OnClickListener {
    final ProductPagerAdapter adapter;
    private final int position;

    ShareProductClickListener(ProductPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // adapter.activity must be a MainActivity or the cast throws.
        String shareUrl = ((MainActivity) this.adapter.activity).getShareUrl(this.adapter.products.get(this.position).getId());
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, this.adapter.products.get(this.position).getProductName());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        sharingIntent.setType("text/plain");
        // The intent is started directly, with no chooser wrapping it.
        this.adapter.activity.startActivity(sharingIntent);
    }
}
