/*
 * A mutable entry for one video, holding a path, a thumbnail, an integer id, a duration and a
 * selection flag. The fields are public, so code can use them directly or through the getters and
 * setters.
 */
package com.callavio.telugustatus.downloader.models;

public class Model_Video {

    public String str_thumb;
    public int Id;
    public String str_path;
    public int duration;
    public boolean boolean_selected;

    /**
     * Sets only path, thumbnail and id, so duration stays 0 and boolean_selected stays false until
     * their setters run.
     */
    public Model_Video(String str_path, String str_thumb, int id) {
        this.str_path = str_path;
        this.str_thumb = str_thumb;
        this.Id = id;

    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return Id;
    }

    public String getStr_path() {
        return str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    /**
     * Leaves every field at its Java default.
     */
    public Model_Video() {
    }

}
