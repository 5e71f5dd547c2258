/*
 * Swaps the large product image for the tapped gallery thumbnail, using the URL at the same index
 * in the product's image list. It stores position + 1 as the view id, so a later tap on the large
 * image opens the zoom screen at that thumbnail.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.AdapterView;

class ThumbnailClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailTask productTask;
	
	ThumbnailClickListener(ProductDetailTask productTask) {
		this.productTask = productTask;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		productTask.productImage.setId(position + 1);
		productTask.app.imageLoader.displayImage(productTask.productService.getProductInfo().getImageList().get(position).toString(), productTask.productImage,
				new ThumbnailLoadListener(this));
		
	}
}
