/*
 * Gson model of one magazine page, filled from the JSON keys named on its fields; Magzine's
 * PageAdapter reads only getImage and loads that url as the page's full-screen picture.
 */
package com.callavio.telugustatus.fact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a magazine (magid): its image.
 */
public class MagPojo {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("magid")
    @Expose
    private int magid;

    @SerializedName("image")
    @Expose
    private String image;

    public int getId() {
        return id;
    }

    public int getMagid() {
        return magid;
    }

    public String getImage() {
        return image;
    }
}
