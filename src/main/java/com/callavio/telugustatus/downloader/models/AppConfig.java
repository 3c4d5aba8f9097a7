/*
 * Holds a set of configuration values: an int update value, an image, three text strings and an ad
 * image and URL pair. It is filled either all at once by the seven-argument constructor or field
 * by field through setters after the empty constructor. The accessors read and write the fields
 * directly with no checks, so any string field may be null.
 */
package com.callavio.telugustatus.downloader.models;

public class AppConfig {

    String image;
    String poststring;
    String sharestring;
    String updatestring;
    int update;
    String adimage,adurl;

    /**
     * Parameter order differs from field order: update comes first, and adimage and adurl come
     * last.
     */
    public AppConfig(int update, String image, String poststring, String sharestring, String updatestring, String adimage, String adurl) {
        this.image = image;
        this.poststring = poststring;
        this.sharestring = sharestring;
        this.updatestring = updatestring;
        this.update = update;
        this.adimage = adimage;
        this.adurl = adurl;
    }

    public String getAdimage() {
        return adimage;
    }

    public String getAdurl() {
        return adurl;
    }

    public String getImage() {
        return image;
    }

    public String getPoststring() {
        return poststring;
    }

    public String getSharestring() {
        return sharestring;
    }

    public int getUpdate() {
        return update;
    }

    public String getUpdatestring() {
        return updatestring;
    }

    public void setAdimage(String adimage) {
        this.adimage = adimage;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPoststring(String poststring) {
        this.poststring = poststring;
    }

    public void setSharestring(String sharestring) {
        this.sharestring = sharestring;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public void setUpdatestring(String updatestring) {
        this.updatestring = updatestring;
    }

    /**
     * Leaves every string null and update at 0 until setters are called.
     */
    public AppConfig() {
    }
}
