/*
 * Lets an adapter ask its owner to load a page again through retryPageLoad.
 */
package com.callavio.telugustatus.utils;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
