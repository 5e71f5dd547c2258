/*
 * One choosable entry carrying a title, a price and a code as text, plus a selection flag.
 */
package com.lannelix.model;

public class CodedPriceOption {

	/**
	 * Starts false on every new instance; only setSelected changes it, and no other field is
	 * touched when it flips.
	 */
	private boolean selected;

	private String title;
	private String price;
	private String code;

    public CodedPriceOption() {
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
