package com.callavio.telugustatus.models;

import com.callavio.telugustatus.pojo.HtmlConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The first call's answer: the web tabs the home screen adds.
 */
public class AllStatusNew {

    /**
     * A reply without this key leaves the list empty, so no web tabs are added.
     */
    @SerializedName("htmlConfigList")
    @Expose
    private List<HtmlConfig> htmlConfigList = new ArrayList<HtmlConfig>();

    public List<HtmlConfig> getHtmlConfigList() {
        return htmlConfigList;
    }
}
