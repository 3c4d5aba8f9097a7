/*
 * Callback through which a finished task hands back one long value.
 */
package com.callavio.telugustatus.downloader.utils;

public interface AsyncResponse {
    void processFinish(long sum);
}
