/*
 * Builds one cart row per CartItem, filling in name, SKU, prices, stock, options and thumbnail,
 * and wires the row's controls to listeners in this package. Rows hand data to those listeners
 * through view tags and ids. The remove and move-to-wishlist texts carry the item id as tag and
 * the row position as id, and the image carries the product id. The quantity spinner's starting
 * index comes from the stored quantity (byUnit) and the rounded stock, and
 * QuantitySelectedListener keeps the total price in step with the selection. context, items and
 * priceFormat are package-visible because those listeners read them.
 */
package com.lannelix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannelix.KetanApplication;
import com.lannelix.R;
import com.lannelix.model.CartItem;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This class is responsible to set data on difference views
 * which is used in CartlistActivity
 * Take care while editing this class.
 */
public class CartListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    ArrayList<CartItem> items;
    private KetanApplication app;
    private Boolean enabled = true;
    DecimalFormat priceFormat;

    /**
     * items stays null until setValues is called, and getCount reads it directly.
     */
    public CartListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        app = (KetanApplication) this.context.getApplicationContext();
        // Two decimals with thousands grouping, so 1234.5 formats as 1,234.50, using the default
        // locale's symbols.
        priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the CartItem; the listeners index items directly
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays 0 for out-of-stock rows and is handed to QuantitySelectedListener as the most
        // units that may be selected.
        int stock= 0;
        // A fresh row is inflated on every call, so the tags, ids and option lines set below
        // belong to this row only.
        View view = inflater.inflate(R.layout.cart_list_row2, null);
        TextView productName = (TextView) view.findViewById(R.id.cart_list_row_tv_name);
        TextView productSinglePrice = (TextView) view.findViewById(R.id.cart_list_row_tv_singalUnitPrice);
        TextView productTotalPrice = (TextView) view.findViewById(R.id.cart_list_row_tv_totalPrice);
        ImageView productImage = (ImageView) view.findViewById(R.id.cart_list_row_iv_product);
        TextView productStock = (TextView) view.findViewById(R.id.cart_list_row_tv_stock);
        LinearLayout llProductBuy = (LinearLayout) view.findViewById(R.id.cart_list_row_ll_productBuy);
        Spinner spi = (Spinner) view.findViewById(R.id.cart_list_row_spi_spinner);
        TextView remove = (TextView) view.findViewById(R.id.cart_list_row_tv_remove);
        TextView moveToWishList = (TextView) view.findViewById(R.id.cart_list_row_tv_moveToWishlist);
        TextView sku = (TextView) view.findViewById(R.id.cart_list_row_tv_suk);
        final ProgressBar progressBarProductImage = (ProgressBar) view.findViewById(R.id.cart_list_row_progressBar);
        LinearLayout ll_option = (LinearLayout)view.findViewById(R.id.cart_list_row_ll_option);


        spi.setAdapter(new QuantitySpinnerAdapter(context));
        remove.setTag(items.get(position).getItemId());
        // setId replaces the layout id with the row position, which MoveToWishlistClickListener
        // and ConfirmDeleteClickListener read back through getId.
        remove.setId(position);
        moveToWishList.setTag(items.get(position).getItemId());
        moveToWishList.setId(position);

        productImage.setTag(items.get(position).getProductId());
        spi.setId(position);
        // Stock text is parsed as a double and rounded. "3.0000" gives 3 and shows "Stock : 3" in
        // green. Anything that rounds to 0, such as "0.4", shows OUT OF STOCK in red and hides the
        // buy section.
        if (Math.round(Double.valueOf(items.get(position).getStock().toString())) > 0) {

            productStock.setText("Stock : " + Math.round(Double.valueOf(items.get(position).getStock().toString())));
            productStock.setVisibility(View.VISIBLE);
            llProductBuy.setVisibility(View.VISIBLE);
            productStock.setTextColor(Color.parseColor("#669900"));
            stock = Integer.valueOf((Math.round(Double.valueOf(items.get(position).getStock().toString())))+"");

        } else {

            productStock.setText("OUT OF STOCK");
            productStock.setTextColor(Color.parseColor("#cc0000"));
            llProductBuy.setVisibility(View.GONE);

        }
        sku.setText("SKU : " + items.get(position).getSku());

        view.setTag(items.get(position).getProductId());
        // The spinner index is the quantity minus 1. With byUnit 3 and stock 10, index 2 is
        // chosen; with byUnit 4 and stock 2, the stock caps it at index 1; with byUnit 8 and stock
        // 20 it is index 4, the fifth entry. If no branch matches, for example byUnit 7 and stock
        // 7, the spinner keeps its default selection.
        if (Integer.valueOf(items.get(position).getByUnit()) <= Math.round(Double.valueOf(items.get(position).getStock().toString())) && Integer.valueOf(items.get(position).getByUnit()) < 6) {

            spi.setSelection(Integer.valueOf(items.get(position).getByUnit()) - 1);

        } else if (Integer.valueOf(items.get(position).getByUnit()) > Math.round(Double.valueOf(items.get(position).getStock().toString())) && Math.round(Double.valueOf(items.get(position).getStock().toString())) < 6) {

            spi.setSelection(Integer.valueOf(Math.round(Double.valueOf(items.get(position).getStock().toString())) + "") - 1);

        } else if (Integer.valueOf(items.get(position).getByUnit()) == 0) {

            spi.setSelection(0);

        } else if (Integer.valueOf(items.get(position).getByUnit()) < Math.round(Double.valueOf(items.get(position).getStock().toString())) && Integer.valueOf(items.get(position).getByUnit()) > 5) {

            spi.setSelection(4);
        }

        // Each option becomes its own TextView whose label part, such as "Size : ", is bold and
        // yellow, followed by the plain value.
        if (items.get(position).getOptionDataList().size() > 0) {
            for (int i = 0; i < items.get(position).getOptionDataList().size(); i++) {
                TextView optionView = new TextView(context);
                int color = context.getResources().getColor(R.color.textColeor_grea);
                optionView.setTextColor(color);
                optionView.setTextSize(14);

                Spannable text = new SpannableString(items.get(position).getOptionDataList().get(i).getOptionLabel()+" : ");

                text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yello)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                optionView.setText(TextUtils.concat(text, items.get(position).getOptionDataList().get(i).getOptionLabelValue()));

                ll_option.addView(optionView);

            }
        }
        ImageViewAware imageAware = new ImageViewAware(productImage,false);
        // The listener shows the row's progress bar while the thumbnail loads and hides it however
        // the load ends.
        app.imageLoader.displayImage(items.get(position).getThumbnail(), imageAware, app.getImageOptions(), new ImageLoadProgressListener(this, progressBarProductImage));
        productImage.setOnClickListener(new ProductViewClickListener(this));

        productName.setText(Html.fromHtml(items.get(position).getProdName()));
        productSinglePrice.setText(context.getResources().getString(R.string.app_payment) + priceFormat.format(Double.valueOf(items.get(position).getPrice())));

        // The starting total is unit price times selected quantity; for example, price "12.5" with
        // index 2 gives 37.5, shown as 37.50, and the formatted total is also kept in the view's
        // tag.
        final double unitPrice = Double.valueOf(items.get(position).getPrice());
        Double tPrice = unitPrice * (spi.getSelectedItemPosition() + 1);

        productTotalPrice.setText(context.getResources().getString(R.string.app_payment) + priceFormat.format(tPrice));
        productTotalPrice.setTag(priceFormat.format(tPrice));
        // stock is the cap the listener enforces, and position lets it look up the same item again
        // when the selection changes.
        spi.setOnItemSelectedListener(new QuantitySelectedListener(this, stock, unitPrice, productTotalPrice, position, spi));
        moveToWishList.setOnClickListener(new MoveToWishlistClickListener(this));
        remove.setOnClickListener(new RemoveConfirmClickListener(this));

        return view;
    }

    /**
     * The list is stored by reference, not copied, so changes that callers later make to it appear
     * in the rows when the list redraws.
     */
    public void setValues(ArrayList<CartItem> items) {
        this.items = items;
    }
}
