/*
 * Opens ProductInfoFragment for a wishlist entry by replacing the container fragment. The tapped
 * view's tag gives the product id, and the imageView given at construction gives the wishlist id.
 * The transaction is kept on the adapter and put on the back stack, so the back key returns to the
 * previous fragment.
 */
package com.lannelix.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.lannelix.R;
import com.lannelix.fragment.ProductInfoFragment;

class ProductInfoClickListener implements View.OnClickListener {
    final WishlistAdapter owner;
    private final ImageView imageView;

    ProductInfoClickListener(WishlistAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View mainView) {
        owner.transaction = ((FragmentActivity) owner.context).getSupportFragmentManager().beginTransaction();
        ProductInfoFragment fragment = new ProductInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", mainView.getTag().toString());
        bundle.putString("wishlistId", imageView.getTag().toString());
        fragment.setArguments(bundle);
        owner.transaction.replace(R.id.container, fragment, "TAG_FRAGMENT");
        owner.transaction.addToBackStack(null);
        owner.transaction.commit();
    }
}
