/*
 * Callback for passing a single link string back to a caller.
 */
package com.callavio.telugustatus.downloader.utils;

public interface FacebookCallBack {
    void sendLink(String link);
}
