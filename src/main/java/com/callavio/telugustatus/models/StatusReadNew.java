package com.callavio.telugustatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One status from the server: type 1 text, 2 image, 3 video (status holds the text or the image
 * url); 4 is an ad row the client inserts itself. uid, name, image and ustatus describe the user
 * who posted it, empty for the app's own category posts. time is in milliseconds.
 */
public class StatusReadNew {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("ustatus")
    @Expose
    private String ustatus;

    /**
     * Milliseconds need a long. A current time is around 1.7 trillion, far past the int limit of
     * 2,147,483,647.
     */
    @SerializedName("time")
    @Expose
    private long time;

    @SerializedName("cat")
    @Expose
    private int cat;

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("video")
    @Expose
    private String video;

    @SerializedName("likecount")
    @Expose
    private int likecount;

    @SerializedName("sharecount")
    @Expose
    private int sharecount;

    @SerializedName("fav")
    @Expose
    private int fav;

    /**
     * Gson builds rows through this constructor. The adapters also use it for the loading footer:
     * type stays 0, which no content type matches.
     */
    public StatusReadNew() {
    }

    /**
     * Used for rows the client makes itself, such as the type 4 ad row, which carries no server
     * data.
     */
    public StatusReadNew(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUstatus() {
        return ustatus;
    }

    public long getTime() {
        return time;
    }

    public int getCat() {
        return cat;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getVideo() {
        return video;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getSharecount() {
        return sharecount;
    }

    public int getFav() {
        return fav;
    }

    /**
     * Only the counts and fav have setters, so a shown row can be updated in place. Everything
     * else stays as parsed.
     */
    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
