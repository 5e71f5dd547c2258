/*
 * One option chosen on a product: option id, type id, a label and its chosen value text, a price,
 * and a raw string of values.
 */
package com.lannelix.model;

public class ProductOption{

	private String optionId;
	private String optionTypeId;
	private String optionLabel;
	private String optionLabelValue;
	/**
	 * Price is text like the other prices in this package, so callers parse it before adding it to
	 * a product price.
	 */
	private String price;
    /**
     * strValues is kept as a single string; any structure inside it is for callers to parse.
     */
    private String strValues;

    public ProductOption() {
    }

    public String getOptionId() {
        return optionId;
    }

    public String getOptionLabel() {
        return optionLabel;
    }

    public String getOptionLabelValue() {
        return optionLabelValue;
    }

    public String getOptionTypeId() {
        return optionTypeId;
    }

    public String getPrice() {
        return price;
    }

    public String getStrValues() {
        return strValues;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionLabel(String optionLabel) {
        this.optionLabel = optionLabel;
    }

    public void setOptionLabelValue(String optionLabelValue) {
        this.optionLabelValue = optionLabelValue;
    }

    public void setOptionTypeId(String optionTypeId) {
        this.optionTypeId = optionTypeId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStrValues(String strValues) {
        this.strValues = strValues;
    }
}
