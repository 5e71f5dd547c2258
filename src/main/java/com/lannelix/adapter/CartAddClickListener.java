/*
 * Handles the add-to-cart tap on a wishlist row. The tapped view's tag holds the row position as
 * text, and that position picks the entry from owner.items. Nothing happens unless a non-blank
 * customerId is saved in preferences. Entries whose hasOptions is "0" go straight to AddToCartTask
 * when the network is up, while entries with options open ProductInfoFragment so the user can
 * choose the options first.
 */
package com.lannelix.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannelix.MainActivity;
import com.lannelix.R;
import com.lannelix.comman.AppUtils;
import com.lannelix.fragment.ProductInfoFragment;
import com.lannelix.model.ProductOption;

import java.util.ArrayList;

class CartAddClickListener implements View.OnClickListener {
    final WishlistAdapter owner;
    private final ImageView imageView;

    CartAddClickListener(WishlistAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // A new transaction is begun on every tap and kept on the adapter, but it is committed
        // only in the options branch.
        owner.transaction = ((FragmentActivity) owner.context).getSupportFragmentManager().beginTransaction();
        if (owner.app.getSharedPreferences().getString("customerId", "").trim().length() > 0) {
            if (owner.items.get(Integer.valueOf(view.getTag().toString())).getHasOptions().equals("0")) {
                if(AppUtils.isNetworkAvailable(owner.context)){
                    ArrayList<ProductOption> resultObject = new ArrayList<ProductOption>();
                    // Sends action 1 and an empty option list; for example, tag "2" sends
                    // items.get(2)'s id and unitBuy with position 2.
                    new AddToCartTask(owner, owner.context, owner.items.get(Integer.valueOf(view.getTag().toString())).getId(), 1, resultObject, owner.items.get(Integer.valueOf(view.getTag().toString())).getUnitBuy(), Integer.valueOf(view.getTag().toString())).execute();
                    ((MainActivity) owner.context).cartsetData();
                } else {
                    AppUtils.displayDialog(owner.context.getResources().getString(R.string.app_name), owner.context.getResources().getString(R.string.tag_noInternet), owner.context, false);
                }
            } else {
                Toast.makeText(owner.context, "Please add your Option", Toast.LENGTH_SHORT).show();
                ProductInfoFragment fragment = new ProductInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("productId", owner.items.get(Integer.valueOf(view.getTag().toString())).getId());
                // The imageView given at construction carries the wishlist id in its tag.
                bundle.putString("wishlistId", imageView.getTag().toString());
                fragment.setArguments(bundle);
                owner.transaction.replace(R.id.container, fragment, "TAG_FRAGMENT");
                // Put on the back stack so the back key returns to the fragment this one replaced.
                owner.transaction.addToBackStack(null);
                owner.transaction.commit();
            }
        }
    }
}
