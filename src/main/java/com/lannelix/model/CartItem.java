/*
 * Holds one cart line as plain strings plus a list of chosen options; every getter returns the
 * stored reference and every setter replaces it, with no parsing, validation or copying.
 */
package com.lannelix.model;

import java.util.ArrayList;

public class CartItem{

	 private String byUnit;
	 private String itemId;
	 /**
	  * The list is stored as given, so changes made through the caller's reference or through
	  * getOptionDataList show up in this item; it stays null until set.
	  */
	 private ArrayList<ProductOption> optionDataList;
	 /**
	  * Price and stock are kept as text, so any caller doing arithmetic must parse them and handle
	  * null or malformed values itself.
	  */
	 private String price;
	 private String prodName;
     private String productId;
	 private String sku;
	 private String stock;
	 private String thumbnail;

    public CartItem() {
    }

    public String getByUnit() {
        return byUnit;
    }

    public String getItemId() {
        return itemId;
    }

    public ArrayList<ProductOption> getOptionDataList() {
        return optionDataList;
    }

    public String getPrice() {
        return price;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProductId() {
        return productId;
    }

    public String getSku() {
        return sku;
    }

    public String getStock() {
        return stock;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setByUnit(String byUnit) {
        this.byUnit = byUnit;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOptionDataList(ArrayList<ProductOption> optionDataList) {
        this.optionDataList = optionDataList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
