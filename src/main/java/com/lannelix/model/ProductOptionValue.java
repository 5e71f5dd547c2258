/*
 * One choosable value inside an OptionGroup's list, with a title and price beside default and
 * store-level versions of title, price and price type, plus ids and a sort order.
 */
package com.lannelix.model;

public class ProductOptionValue{

	 private String defaultPrice;
	 /**
	  * Each price type sits next to its price as a separate string; nothing here applies a type to
	  * its price or picks between the default, store and plain values.
	  */
	 private String defaultPriceType;
     private String defaultTitle;
	 private String optionId;
	 private String optionTypeId;
	 private String price;
     private String priceType;
     /**
      * sortOrder is text, so ordering by it numerically needs parsing; compared as strings, "10"
      * sorts before "9".
      */
     private String sortOrder;
	 private String storePrice;
	 private String storePriceType;
	 private String storeTitle;
	 private String title;

    public ProductOptionValue() {
    }

    public String getOptionTypeId() {
        return optionTypeId;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public void setDefaultPriceType(String defaultPriceType) {
        this.defaultPriceType = defaultPriceType;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionTypeId(String optionTypeId) {
        this.optionTypeId = optionTypeId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStorePrice(String storePrice) {
        this.storePrice = storePrice;
    }

    public void setStorePriceType(String storePriceType) {
        this.storePriceType = storePriceType;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
