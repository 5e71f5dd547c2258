/*
 * A plain pair of label and value strings, both null until set, with accessors that pass values
 * straight through.
 */
package com.lannelix.model;

public class LabelValue{
	private String label;
    private String value;

    public LabelValue() {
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
