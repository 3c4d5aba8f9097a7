/*
 * Gson model for one page of the facts feed: the "allstatus" array is read into results, and
 * total_pages and total_posts are read into their own fields, which the paging code uses to decide
 * whether more pages remain.
 */
package com.callavio.telugustatus.fact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllFacts {

    @SerializedName("total_pages")
    @Expose
    private int total_pages;

    @SerializedName("total_posts")
    @Expose
    private int total_posts;

    /**
     * Starts as an empty list, which Gson keeps when the JSON has no "allstatus" key, because the
     * class has a no-argument constructor.
     */
    @SerializedName("allstatus")
    @Expose
    private List<FactsPojo> results = new ArrayList<FactsPojo>();

    /**
     * @return The results
     */
    public List<FactsPojo> getResults() {
        return results;
    }

    /**
     * @return The total number of pages
     */
    public int getTotal_pages() {
        return total_pages;
    }

    /**
     * @return The total number of posts
     */
    public int getTotal_posts() {
        return total_posts;
    }

    /**
     * @param results The results
     */
    public void setResults(List<FactsPojo> results) {
        this.results = results;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }


    public void setTotal_posts(int total_posts) {
        this.total_posts = total_posts;
    }
}
