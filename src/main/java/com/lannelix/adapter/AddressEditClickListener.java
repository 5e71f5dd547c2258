/*
 * Calls editAddress on the adapter's context with the clicked view's id; that context must be an
 * AddressBookActivity or the cast fails.
 */
package com.lannelix.adapter;

import android.view.View;

import com.lannelix.AddressBookActivity;

class AddressEditClickListener implements View.OnClickListener {
    final AddressBookAdapter adapter;

    AddressEditClickListener(AddressBookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((AddressBookActivity) this.adapter.context).editAddress(view.getId());
    }
}
