/*
 * Plain data holder for a category with id, cat, sort, name, image and shareurl, filled either
 * through setters after the empty constructor or through one of three field-setting constructors.
 */
package com.callavio.telugustatus.fact;

public class FactCat {

    /**
     * These fields are package-private, so code in this package can also set them directly without
     * the setters.
     */
    int id, cat, sort;
    String name, image, shareurl;

    public FactCat() {

    }

    public int getCat() {
        return cat;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getSort() {
        return sort;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public FactCat(int id, int cat, String name, String image, int sort, String shareurl) {
        this.id = id;
        this.cat = cat;
        this.name = name;
        this.image = image;
        this.sort = sort;
        this.shareurl = shareurl;
    }

    /**
     * Leaves id at 0; the four-argument constructor below leaves both id and sort at 0, so code
     * that relies on those values must set them afterwards.
     */
    public FactCat(int cat, String name, String image, int sort, String shareurl) {
        this.cat = cat;
        this.name = name;
        this.image = image;
        this.sort = sort;
        this.shareurl = shareurl;
    }

    public FactCat(int cat, String name, String image, String shareurl) {
        this.cat = cat;
        this.name = name;
        this.image = image;
        this.shareurl = shareurl;
    }

}
