/*
 * Gson model of a paged status answer; AllStatusRecent and TrendCatStatus extend it with nothing
 * added, so all three parse the same keys. A missing results key leaves the empty list, and
 * missing totals read as 0.
 */
package com.callavio.telugustatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of statuses with the paging totals.
 */
public class AllMainStatus {

    @SerializedName("total_pages")
    @Expose
    private int total_pages;

    @SerializedName("total_posts")
    @Expose
    private int total_posts;

    @SerializedName("results")
    @Expose
    private List<StatusReadNew> results = new ArrayList<StatusReadNew>();

    public List<StatusReadNew> getResults() {
        return results;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_posts() {
        return total_posts;
    }
}
