/*
 * Callback that receives a picked category's id, name and image.
 */
package com.callavio.telugustatus.utils;

public interface CategoryCallback {
    void getCategory(int id, String name, String image);
}
