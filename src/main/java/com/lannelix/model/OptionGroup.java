/*
 * Describes one product option group: its type, title, id, price, a required flag, and the list of
 * values a buyer can choose from.
 */
package com.lannelix.model;

import java.util.ArrayList;

public class OptionGroup {

	 private String optionType;
	 private String optionTitle;
	 private String optionId;
	 private String optionPrice;
	 /**
	  * Primitive, so a group counts as not required until setOptIsRequired(true) is called.
	  */
	 private boolean optionIsRequired;
	 private ArrayList<ProductOptionValue> optionList;

    public OptionGroup() {
    }

    /**
     * Accessor names use an Opt prefix while fields use option, so tools that map through
     * accessors see optId, optPrice and so on, whereas tools reading fields see optionId; renaming
     * either side changes the mapped name.
     */
    public String getOptId() {
        return optionId;
    }

    public String getOptPrice() {
        return optionPrice;
    }

    public String getOptTitle() {
        return optionTitle;
    }

    public String getOptType() {
        return optionType;
    }

    public ArrayList<ProductOptionValue> getOptionList() {
        return optionList;
    }

    public boolean isOptIsRequired() {
        return optionIsRequired;
    }

    public void setOptId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptIsRequired(boolean optionIsRequired) {
        this.optionIsRequired = optionIsRequired;
    }

    public void setOptPrice(String optionPrice) {
        this.optionPrice = optionPrice;
    }

    public void setOptTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setOptType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptionList(ArrayList<ProductOptionValue> optionList) {
        this.optionList = optionList;
    }
}
