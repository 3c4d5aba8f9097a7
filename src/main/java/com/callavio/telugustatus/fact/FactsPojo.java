/*
 * Holds one fact item as Gson parses it, with each field bound to a JSON key by @SerializedName;
 * @Expose matters only when the Gson instance is set to skip unexposed fields. Constructors cover
 * full items, an empty item for parsing and a type-only marker that FactFragmentNew inserts among
 * page results. Getters and setters give plain access to the same public fields.
 */
package com.callavio.telugustatus.fact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FactsPojo {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("cat")
    public int cat;

    /**
     * Kind of item; the fragment inserts entries whose type is 5 and sets nothing else on them.
     */
    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("info")
    public String info;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("ref")
    public String ref;


    /**
     * No constructor sets magid; it comes only from JSON or setMagid.
     */
    @SerializedName("magid")
    @Expose
    public int magid;

    @SerializedName("likecount")
    @Expose
    public int likecount;

    @SerializedName("sharecount")
    @Expose
    public int sharecount;

    @SerializedName("commentcount")
    @Expose
    public int commentcount;


    @SerializedName("fav")
    @Expose
    public int fav;

    @SerializedName("report")
    @Expose
    public int report;


    @SerializedName("saved")
    @Expose
    public int saved;

    @SerializedName("read")
    @Expose
    public int read;

    /**
     * Gson builds items through the no-arg constructor, so this initializer applies and a response
     * without a time key keeps this fixed default; constructor arguments or setTime replace it.
     */
    @SerializedName("time")
    @Expose
    public long time = 1517037773000L;


    /**
     * Sets the content fields only; the counts, flags and magid stay 0.
     */
    public FactsPojo(int id, int cat, int type, String title, String info, String image, String url, String ref, long time) {
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.title = title;
        this.info = info;
        this.image = image;
        this.url = url;
        this.ref = ref;
        this.time = time;
    }

    /**
     * Takes image and url before title and info, an order that differs from the other constructor,
     * so arguments must be matched by position with care; magid is the one field left unset.
     */
    public FactsPojo(int id, int cat, int type, String image, String url, String title, String info, String ref, int likecount, int sharecount, int commentcount, int fav, int report, int saved, int read, long time) {
        this.image = image;
        this.url = url;
        this.id = id;
        this.title = title;
        this.info = info;
        this.ref = ref;
        this.likecount = likecount;
        this.sharecount = sharecount;
        this.commentcount = commentcount;
        this.report = report;
        this.saved = saved;
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.read = read;
        this.time = time;
    }


    /**
     * Gson uses this constructor when it exists, so field initializers such as the default time
     * apply to parsed items.
     */
    public FactsPojo() {
    }

    /**
     * Builds a marker item that has only its type set, as used for the inserted type 5 entries.
     */
    public FactsPojo(int type) {
        this.type = type;
    }

    public int getCat() {
        return cat;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getFav() {
        return fav;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getMagid() {
        return magid;
    }

    public int getRead() {
        return read;
    }

    public String getRef() {
        return ref;
    }

    public int getReport() {
        return report;
    }

    public int getSaved() {
        return saved;
    }

    public int getSharecount() {
        return sharecount;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setMagid(int magid) {
        this.magid = magid;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
