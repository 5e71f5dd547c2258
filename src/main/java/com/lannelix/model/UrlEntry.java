/*
 * Pairs an id with a url string; both fields are package-private, so classes in this package can
 * read and write them directly.
 */
package com.lannelix.model;

public class UrlEntry{
	String id;
    String url;

    public UrlEntry() {
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
