/*
 * One placed order summary: increment id, creation time, status, totals as text, and the list of
 * OrderItem lines it contains.
 */
package com.lannelix.model;

import java.util.ArrayList;

public class Order{
	private String orderIncrementId;
    private String createdAt;
    private String orderStatus;
    /**
     * Totals are strings, so nothing checks them against the items in productList, and callers
     * must parse them before arithmetic.
     */
    private String grandTotal;
    private String shippingAmount;
    private ArrayList<OrderItem> productList;

    public Order() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    /**
     * Callers and accessor-based mappers bind to the spelling getOrderIncreametnId and
     * setOrderIncreametnId, while the field is orderIncrementId; changing either side changes the
     * mapped name.
     */
    public String getOrderIncreametnId() {
        return orderIncrementId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public ArrayList<OrderItem> getProductList() {
        return productList;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setOrderIncreametnId(String orderIncrementId) {
        this.orderIncrementId = orderIncrementId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductList(ArrayList<OrderItem> productList) {
        this.productList = productList;
    }

    public void setShippingAmount(String shippingAmount) {
        this.shippingAmount = shippingAmount;
    }
}
