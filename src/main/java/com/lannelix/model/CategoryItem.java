/*
 * A flat category entry of id, category text and image path, all strings that start null and pass
 * through the accessors unchanged, with no checks.
 */
package com.lannelix.model;

public class CategoryItem{

	 private String category;
	 private String id;
	 private String imagePath;

    public CategoryItem() {
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
