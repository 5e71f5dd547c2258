/*
 * Starts ProductViewInCart for the tapped cart thumbnail, passing as the productId extra the
 * product id that CartListAdapter.getView stored in the image's tag.
 */
package com.lannelix.adapter;

import android.content.Intent;
import android.view.View;

import com.lannelix.ProductViewInCart;

class ProductViewClickListener implements View.OnClickListener {
    final CartListAdapter adapter;

    ProductViewClickListener(CartListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent productView = new Intent(adapter.context, ProductViewInCart.class);
        productView.putExtra("productId", view.getTag().toString());
        adapter.context.startActivity(productView);
    }
}
