/*
 * Gson model of one category. Its setters let an instance be built or changed in code as well as
 * parsed. Missing string keys leave null and missing numbers leave 0.
 */
package com.callavio.telugustatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A status category: its id (the cat of its statuses), name, image, the url added to shares, and
 * its place in the grid.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("shareurl")
    @Expose
    private String shareurl;

    /**
     * Nothing here orders categories by this value, so any ordering is up to the code that reads
     * it.
     */
    @SerializedName("sort")
    @Expose
    private int sort;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getSort() {
        return sort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
