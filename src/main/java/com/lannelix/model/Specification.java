/*
 * One specification row of label and value text, as held in ProductDetail's specificationArray;
 * both start null.
 */
package com.lannelix.model;

public class Specification {

    private String value;
    private String label;

    public Specification() {
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
