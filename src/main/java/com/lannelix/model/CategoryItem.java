package com.lannelix.model;

public class CategoryItem{

	 private String category;
	 private String id;
	 private String imagePath;

    public CategoryItem() {
    }

    /**
     * The accessors are spelled getCategary and setCategary over the field category. Renaming them
     * changes the public API.
     */
    public String getCategary() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setCategary(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
