/*
 * Shows the tapped thumbnail's image in the fragment's main product image view. The image URL is
 * taken from the loaded product info's image list at the tapped position.
 */
package com.lannelix.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

class ProductImageClickListener implements AdapterView.OnItemClickListener {
    final ProductInfoFullLoadTask task;

    ProductImageClickListener(ProductInfoFullLoadTask task) {
        this.task = task;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageAware = new ImageViewAware(task.fragment.productImageView, false);
        // The view id is one-based, so the first thumbnail gives id 1.
        task.fragment.productImageView.setId(position + 1);
        // ThumbnailLoadingListener shows the fragment's progress bar while this load runs and
        // hides it afterwards.
        task.fragment.app.imageLoader.displayImage(task.request.getProductInfo().getImageList().get(position).toString(), imageAware,
                task.fragment.app.getImageOptions(), new ThumbnailLoadingListener(this));
    }

}
