/*
 * Handles the add-to-cart button on a product page. A user without a saved customer id is sent to
 * the login screen; otherwise the product at position is added with quantity 1, after a
 * required-options check when the product has options, and the main activity is asked to refresh
 * its cart data.
 */
package com.lannelix.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.lannelix.MainActivity;
import com.lannelix.R;
import com.lannelix.comman.AddToCartTask;
import com.lannelix.fragment.LoginFragment;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

class PagerAddToCartClickListener implements View.OnClickListener {
    final ProductPagerAdapter adapter;
    private final int position;

    PagerAddToCartClickListener(ProductPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is 1 acts; any other id makes the click do nothing.
        if (v.getId() == 1) {
            // An empty or whitespace-only customerId in shared preferences is treated as not
            // logged in.
            if (this.adapter.app.getSharedPreferences().getString("customerId", "").trim().length() <= 0) {
                LoginFragment loginFragment = new LoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("beckScreen", "productview");
                loginFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = ((FragmentActivity) this.adapter.activity).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, loginFragment);
                // Adding to the back stack lets Back return to the product view after login.
                fragmentTransaction.addToBackStack("productview");
                fragmentTransaction.commit();
            } else if (this.adapter.products.get(this.position).getHasOptions().toString().equalsIgnoreCase("1")) {
                // The product's postOptionList is both what is checked here and the option list
                // sent with the request.
                if (this.adapter.areRequiredOptionsSelected(this.position, this.adapter.products.get(this.position).getPostOptionList())) {
                    new AddToCartTask(this.adapter.activity, this.adapter.products.get(this.position).getId(), 1, this.adapter.products.get(this.position).getPostOptionList()).execute();
                    ((MainActivity) this.adapter.activity).cartsetData();
                    // Returning skips the missing-option toast below.
                    return;
                }
                Toast.makeText(this.adapter.activity, "Please add your Option", Toast.LENGTH_SHORT).show();
            } else {
                // Products without options send an empty option list.
                new AddToCartTask(this.adapter.activity, this.adapter.products.get(this.position).getId(), 1, new ArrayList<ProductOption>()).execute();
                ((MainActivity) this.adapter.activity).cartsetData();
            }
        }
    }
}
