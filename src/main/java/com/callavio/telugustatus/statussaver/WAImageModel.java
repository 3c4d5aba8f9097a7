package com.callavio.telugustatus.statussaver;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.callavio.telugustatus.MyApplication;

import java.io.File;

import status.StatusItem;

/**
 * One status file: a file in the statuses folder, or a document in the granted tree (its Uri).
 */
public class WAImageModel extends StatusItem {

    public WAImageModel(String path) {
        // through the app's FileProvider: a file:// Uri in an Intent is refused from API 24 on
        super(path, FileProvider.getUriForFile(MyApplication.getInstance(), "com.callavio.telugustatus", new File(path)));
    }

    /**
     * For documents in the granted tree, whose Uri comes from their provider rather than from
     * FileProvider.
     */
    public WAImageModel(String path, Uri uri) {
        super(path, uri);
    }
}
