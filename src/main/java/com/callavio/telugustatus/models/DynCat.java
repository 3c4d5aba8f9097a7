package com.callavio.telugustatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dynamic card: where is "in" (open link in the app), "out" (open link outside) or
 * "intent=<package>" (launch that app).
 */
public class DynCat {

    @SerializedName("where")
    @Expose
    private String where;

    /**
     * The url opened by the in and out cards.
     */
    @SerializedName("link")
    @Expose
    private String link;

    public String getWhere() {
        return where;
    }

    public String getLink() {
        return link;
    }
}
