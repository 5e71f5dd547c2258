/*
 * A category tree node whose productList holds further CategoryNode objects, so a hierarchy of any
 * depth can be built from these alone.
 */
package com.lannelix.model;

import java.util.ArrayList;

public class CategoryNode{
	private String categoryId;
	private String name;
	/**
	 * Null on a new node, so a recursive walk must check for null before iterating.
	 */
	private ArrayList<CategoryNode> productList;

    public CategoryNode() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CategoryNode> getProductList() {
        return productList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductList(ArrayList<CategoryNode> productList) {
        this.productList = productList;
    }
}
