/*
 * One line of an order with product id, image, name, price, sku and quantity ordered, all kept as
 * text.
 */
package com.lannelix.model;

public class OrderItem{

	 private String productId;
	 private String productImage;
	 private String productsName;
	 private String productsPrice;
	 private String productsSku;
	 /**
	  * Quantity is text like the price, so any line total needs both parsed first; nothing in this
	  * class does that.
	  */
	 private String qtyOrdered;

    public OrderItem() {
    }

    public String getProductImage() {
        return productImage;
    }

    /**
     * The accessor is named getProductid with a lower-case id while the field is productId, so
     * accessor-based mappers see the property productid.
     */
    public String getProductid() {
        return productId;
    }

    public String getProductsName() {
        return productsName;
    }

    public String getProductsPrice() {
        return productsPrice;
    }

    public String getQtyOrdered() {
        return qtyOrdered;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductid(String productId) {
        this.productId = productId;
    }

    public void setProductsName(String productsName) {
        this.productsName = productsName;
    }

    public void setProductsPrice(String productsPrice) {
        this.productsPrice = productsPrice;
    }

    public void setProductsSku(String productsSku) {
        this.productsSku = productsSku;
    }

    public void setQtyOrdered(String qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }
}
