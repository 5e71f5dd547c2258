/*
 * Wraps a list of CatalogProduct entries exposed only through a getter.
 */
package com.lannelix.model;

import java.util.ArrayList;

public class ProductList{
	ArrayList<CatalogProduct> listModel;

    public ArrayList<CatalogProduct> getListModel() {
        return listModel;
    }
}
