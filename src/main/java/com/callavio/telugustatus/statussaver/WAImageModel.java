package com.callavio.telugustatus.statussaver;

import android.net.Uri;

import java.io.File;

import status.StatusItem;

/**
 * One status file: a file in the statuses folder, or a document in the granted tree (its Uri).
 */
public class WAImageModel extends StatusItem {

    public WAImageModel(String path) {
        super(path, Uri.fromFile(new File(path)));
    }

    public WAImageModel(String path, Uri uri) {
        super(path, uri);
    }
}
