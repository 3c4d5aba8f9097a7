package com.callavio.telugustatus.statussaver;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import config.AppConfig;

/**
 * Keeps the document tree the user granted for the WhatsApp statuses folder ("" until granted),
 * and saves status files into AppConfig.savePath.
 */
public class HelperMethods {
    private final Context context;

    public HelperMethods(Context context) {
        this.context = context;
    }

    /** Copies the status into AppConfig.savePath as "status_Saver_" + time + its extension, as the viewer's Save names it. */
    public void saveStatus(File status) throws IOException {
        String name = status.getName();
        File copy;
        long stamp = System.currentTimeMillis();
        // Each name already taken moves the stamp on by one, so no file is overwritten. For
        // example, a.jpg at stamp 1000 becomes status_Saver_1000.jpg, or status_Saver_1001.jpg if
        // that one exists.
        do {
            copy = new File(AppConfig.savePath, "status_Saver_" + stamp++ + name.substring(name.lastIndexOf('.')));
        } while (copy.exists());
        // Made before the output stream opens, because FileOutputStream cannot create missing
        // folders.
        copy.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the file, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
        // Without the scan the copy does not show up in the gallery until the system rescans.
        MediaScannerConnection.scanFile(context, new String[]{copy.getAbsolutePath()}, null, null);
    }

    public static String getTreeUri(Context context) {
        // "" means no tree has been granted yet.
        return context.getSharedPreferences("statussaver", Context.MODE_PRIVATE).getString("treeuri", "");
    }

    public static void setTreeUri(String uri, Context context) {
        context.getSharedPreferences("statussaver", Context.MODE_PRIVATE).edit().putString("treeuri", uri).apply();
    }
}
