package com.lannelix.adapter;

import android.view.View;

import com.lannelix.AddressBookActivity;

/**
 * The clicked view's id is passed as is to useAddress. The context must be an
 * AddressBookActivity or the cast throws.
 */
class UseAddressClickListener implements View.OnClickListener {
    final AddressBookAdapter adapter;

    UseAddressClickListener(AddressBookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((AddressBookActivity)adapter.context).useAddress(view.getId());

    }
}
