/*
 * A label and value pair with a selection flag that starts false and changes only through
 * setSelected, for lists where entries can be marked chosen.
 */
package com.lannelix.model;

public class SelectableOption{

	private String label;
	private String value;
    private boolean selected;

    public SelectableOption() {
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
