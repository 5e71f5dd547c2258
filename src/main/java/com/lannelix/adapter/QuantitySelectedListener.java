/*
 * Reacts to the cart row's quantity spinner. A choice within stock updates the row's total text
 * and tag. When that choice differs from the stored quantity (byUnit), it also calls
 * updateQuantityData on the hosting CartlistActivity with the new quantity. A choice above stock
 * shows a toast and moves the spinner back to the highest allowed quantity.
 */
package com.lannelix.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannelix.CartlistActivity;
import com.lannelix.R;

class QuantitySelectedListener implements AdapterView.OnItemSelectedListener {
    final CartListAdapter adapter;
    /**
     * Last total computed for an allowed selection; it stays null until one happens.
     */
    Double total;
    private final int quantity;
    private final double unitPrice;
    private final TextView totalView;
    private final int position;
    private final Spinner spinner;

    QuantitySelectedListener(CartListAdapter adapter, int quantity, double unitPrice, TextView totalView, int position, Spinner spinner) {
        this.adapter = adapter;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.totalView = totalView;
        this.position = position;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // quantity is the rounded stock from getView and pos + 1 is the chosen quantity; for
        // example, stock 3 with index 4 asks for 5 units and takes the else branch.
        if (quantity >= (pos + 1)) {
            total = unitPrice * (pos + 1);
            totalView.setText(adapter.context.getResources().getString(R.string.app_payment) + adapter.priceFormat.format(total));

            totalView.setTag(adapter.priceFormat.format(total));

            // Spinners also report their first selection, which getView usually sets to byUnit -
            // 1, so this check keeps that callback from sending an update.
            if (Integer.valueOf((adapter.items.get(position).getByUnit())) != (pos + 1)) {

                // The last argument is false for stored quantities that took getView's second,
                // third or fourth spinner branch, for example byUnit 8 with stock 3, and true
                // otherwise.
                if (Integer.valueOf(adapter.items.get(position).getByUnit()) > Math.round(Double.valueOf(adapter.items.get(position).getStock().toString())) && Math.round(Double.valueOf(adapter.items.get(position).getStock().toString())) < 6) {

                    ((CartlistActivity) adapter.context).updateQuantityData(adapter.items.get(position).getItemId(), (pos + 1), position, false);

                } else if (Integer.valueOf(adapter.items.get(position).getByUnit()) == 0) {

                    ((CartlistActivity) adapter.context).updateQuantityData(adapter.items.get(position).getItemId(), (pos + 1), position, false);

                } else if (Integer.valueOf(adapter.items.get(position).getByUnit()) < Math.round(Double.valueOf(adapter.items.get(position).getStock().toString())) && Integer.valueOf((adapter.items.get(position).getByUnit())) > 5) {

                    ((CartlistActivity) adapter.context).updateQuantityData(adapter.items.get(position).getItemId(), (pos + 1), position, false);

                } else {

                    ((CartlistActivity) adapter.context).updateQuantityData(adapter.items.get(position).getItemId(), (pos + 1), position, true);

                }
            }

        } else {

            Toast.makeText(adapter.context, " We're sorry! Availabe stock is only " + quantity + " units", Toast.LENGTH_SHORT).show();
            // Selecting index quantity - 1 fires this listener again; for example, index 2 for
            // stock 3 then takes the in-stock branch.
            spinner.setSelection(quantity - 1);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
