/*
 * Holds the full detail of one product: identity, pricing with a special-price window, a news
 * window, descriptions, stock, images, a share link, option groups and specification rows. Every
 * value is set and read independently; nothing here checks that the dates bound the special price
 * or that imagePath appears in imageList.
 */
package com.lannelix.model;

import java.util.ArrayList;

public class ProductDetail{

	private String sku;
	private String name;
	private String price;
	/**
	 * The special price is stored beside the regular price with no rule choosing between them;
	 * deciding which applies, using the from and to dates below, is left to callers.
	 */
	private String specialPrice;
	private String description;
	private String shortDescription;
	/**
	 * Date bounds are raw strings, so their format is whatever the source supplied, and comparing
	 * them requires parsing by the caller.
	 */
	private String specialFromDate;
	private String specialToDate;
	private String newsFromDate;
	private String newsToDate;
	/**
	 * Primitive, so a freshly built detail reports out of stock until setInStock(true) is called.
	 */
	private boolean inStock;
	/**
	 * imageList holds several image strings while imagePath holds one; both are shared by
	 * reference with the caller.
	 */
	private ArrayList<String> imageList;
    private String productShareUrl;
	private String imagePath;
	/**
	 * Option groups reuse OptionGroup, each with its own value list, and specifications are
	 * Specification label and value pairs; both lists start null.
	 */
	private ArrayList<OptionGroup> productOptionList;
	private ArrayList<Specification> specificationArray;

    public ProductDetail() {
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getNewsFromDate() {
        return newsFromDate;
    }

    public String getNewsToDate() {
        return newsToDate;
    }

    public String getPrice() {
        return price;
    }

    public ArrayList<OptionGroup> getProductOptionList() {
        return productOptionList;
    }

    public String getProductShareUrl() {
        return productShareUrl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSku() {
        return sku;
    }

    public String getSpecialFromDate() {
        return specialFromDate;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSpecialToDate() {
        return specialToDate;
    }

    public ArrayList<Specification> getSpecificationArray() {
        return specificationArray;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsFromDate(String newsFromDate) {
        this.newsFromDate = newsFromDate;
    }

    public void setNewsToDate(String newsToDate) {
        this.newsToDate = newsToDate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductOptionList(ArrayList<OptionGroup> productOptionList) {
        this.productOptionList = productOptionList;
    }

    public void setProductShareUrl(String productShareUrl) {
        this.productShareUrl = productShareUrl;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSpecialFromDate(String specialFromDate) {
        this.specialFromDate = specialFromDate;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setSpecialToDate(String specialToDate) {
        this.specialToDate = specialToDate;
    }

    public void setSpecificationArray(ArrayList<Specification> specificationArray) {
        this.specificationArray = specificationArray;
    }
}
