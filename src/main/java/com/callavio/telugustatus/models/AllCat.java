/*
 * Gson model of the category screen's answer; both lists start empty, so a key missing from the
 * JSON leaves an empty list rather than null.
 */
package com.callavio.telugustatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The category grid and the dynamic cards shown under it.
 */
public class AllCat {

    @SerializedName("category")
    @Expose
    private List<Category> category = new ArrayList<Category>();

    /**
     * This serialized name has to match the server's key exactly, or the list stays empty.
     */
    @SerializedName("dnyCategory")
    @Expose
    private List<DynCat> dnyCategory = new ArrayList<DynCat>();

    public List<Category> getCategory() {
        return category;
    }

    public List<DynCat> getDnyCategory() {
        return dnyCategory;
    }
}
