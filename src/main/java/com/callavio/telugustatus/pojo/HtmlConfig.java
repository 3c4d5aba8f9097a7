package com.callavio.telugustatus.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A web tab: the page it shows and its title.
 */
public class HtmlConfig {

    /**
     * Filled by Gson from the "link" key; null when the JSON has no such key.
     */
    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("title")
    @Expose
    private String title;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
