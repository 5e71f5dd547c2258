/*
 * Wraps a list of image path strings in a Serializable holder; the accessors use the singular
 * names getImagePath and setImagePath for the plural field.
 */
package com.lannelix.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagePathList implements Serializable {

	 private ArrayList<String> imagePaths;

    public ImagePathList() {
    }

    public ArrayList<String> getImagePath() {
        return imagePaths;
    }

    public void setImagePath(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
