/*
 * Describes one product in a catalog listing with text fields for identity and pricing, a boolean
 * stock flag, a string options flag, and two option lists of different element types. Accessors
 * only store and return values, and nothing keeps hasOptions in step with the lists.
 */
package com.lannelix.model;

import java.util.ArrayList;

public class CatalogProduct{
	private String id;
	private String productName;
	private String price;
    /**
     * Price and specialPrice are independent strings; nothing here picks one over the other or
     * checks that either is numeric.
     */
    private String specialPrice;
	private String thumbImag;
	private String unitBuy;
	private String sku;
	/**
	 * A primitive boolean, so a new instance reports false from isStock until setStock is called,
	 * while the string fields start null.
	 */
	private boolean stock;
	private String hasOptions;
	/**
	 * Holds ProductOption entries, while tempProductOptionList holds OptionGroup entries; both
	 * lists are shared by reference with callers and start null.
	 */
	private ArrayList<ProductOption> postOptionList;
    private ArrayList<OptionGroup> tempProductOptionList;

    public CatalogProduct() {
    }

    public String getHasOptions() {
        return hasOptions;
    }

    public String getId() {
        return id;
    }

    public ArrayList<ProductOption> getPostOptionList() {
        return postOptionList;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getSku() {
        return sku;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public ArrayList<OptionGroup> getTempProductOptionList() {
        return tempProductOptionList;
    }

    public String getThumbImag() {
        return thumbImag;
    }

    public String getUnitBuy() {
        return unitBuy;
    }

    public boolean isStock() {
        return stock;
    }

    public void setHasOptions(String hasOptions) {
        this.hasOptions = hasOptions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostOptionList(ArrayList<ProductOption> postOptionList) {
        this.postOptionList = postOptionList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    public void setTempProductOptionList(ArrayList<OptionGroup> tempProductOptionList) {
        this.tempProductOptionList = tempProductOptionList;
    }

    public void setThumbImag(String thumbImag) {
        this.thumbImag = thumbImag;
    }

    public void setUnitBuy(String unitBuy) {
        this.unitBuy = unitBuy;
    }
}
