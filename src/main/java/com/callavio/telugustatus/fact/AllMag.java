/*
 * Gson model holding only the "allstatus" array, read into a list of MagPojo; unlike AllFacts it
 * carries no page or post totals, so it gives no paging information.
 */
package com.callavio.telugustatus.fact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllMag {
    @SerializedName("allstatus")
    @Expose
    private List<MagPojo> results = new ArrayList<MagPojo>();

    /**
     *
     * @return
     * The results
     */
    public List<MagPojo> getResults() {
        return results;
    }

    /**
     *
     * @param results
     * The results
     */
    public void setResults(List<MagPojo> results) {
        this.results = results;
    }
}
