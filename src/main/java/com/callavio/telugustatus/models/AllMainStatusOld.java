/*
 * Parses the same three keys as AllMainStatus but types each result as StatusRead, so the class a
 * Retrofit service method names as its return type decides which shape the same JSON becomes. A
 * missing results key leaves the empty list, and absent totals read as 0.
 */
package com.callavio.telugustatus.models;

import com.callavio.telugustatus.pojo.StatusRead;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * AllMainStatus as the older screens read it: the same JSON, its results typed as StatusRead.
 */
public class AllMainStatusOld {

    @SerializedName("total_pages")
    @Expose
    private int total_pages;

    @SerializedName("total_posts")
    @Expose
    private int total_posts;

    @SerializedName("results")
    @Expose
    private List<StatusRead> results = new ArrayList<StatusRead>();

    public List<StatusRead> getResults() {
        return results;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_posts() {
        return total_posts;
    }
}
