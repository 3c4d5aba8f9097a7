/*
 * Runs one download for the media sheet. executeDownloadTask swaps the sheet's download buttons
 * for a progress bar, starts MyDownloadTask, and relays its progress to the main thread. When the
 * task finishes, the buttons come back. On failure a toast appears and the dialog stays open. On
 * success the dialog is dismissed and the file at mediaPath goes to handOver, which adds it to the
 * gallery and, unless the target is download-only, sends it with ACTION_SEND.
 */
package com.callavio.telugustatus.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.downloader.utils.MyDownloadTask;

import java.io.File;

/**
 * Downloads a status's media into Pictures/TeluguStatus (mediaPath) with its progress in the
 * sheet, then hands it to an app: a package name, "com.android.all" for any app, or
 * "com.android.download" to keep it in the gallery.
 */
public class DownloadFiles {
    private static final String SHARE_ALL = "com.android.all";
    private static final String DOWNLOAD_ONLY = "com.android.download";

    private final Context context;
    private final int id;
    private final String mediaPath;
    private final String mime;
    private final FrameLayout progressLayout;
    private final TextView progressText;
    private final ProgressBar progressBar;
    private final String shareUrl;
    private final Dialog dialog;
    private final LinearLayout downloadLayout;
    /**
     * downloadProgress posts through this handler so the progress bar and text are changed on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadFiles(Context context, int id, String folder, String mediaPath, String mime, FrameLayout progressLayout,
                         TextView progressText, ProgressBar progressBar, String shareUrl, Dialog dialog, LinearLayout downloadLayout) {
        this.context = context;
        this.id = id;
        this.mediaPath = mediaPath;
        this.mime = mime;
        this.progressLayout = progressLayout;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.shareUrl = shareUrl;
        this.dialog = dialog;
        this.downloadLayout = downloadLayout;
    }

    /**
     * fileName is the name under Pictures/TeluguStatus (mediaPath's name); ext is its extension.
     */
    public void executeDownloadTask(String url, String fileName, String ext, final String targetPackage) {
        downloadLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // Starts each download at 0%, so a later download in the same sheet does not begin from
        // the previous percentage.
        showProgress(0);
        new MyDownloadTask(context, url, fileName, id, new MyDownloadTask.DownloadListener() {
            @Override
            public void downloadProgress(final int progress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(progress);
                    }
                });
            }

            @Override
            public void downlodedFile(File file) {
            }

            @Override
            public void onDownloadComplete(boolean successful, int position) {
                progressLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                if (!successful) {
                    Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                // The file opened is mediaPath, not the file passed to downlodedFile, so mediaPath
                // must be where MyDownloadTask writes fileName.
                handOver(new File(mediaPath), targetPackage);
            }

            @Override
            public void status(boolean downloading) {
            }
        }).execute();
    }

    private void showProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    private void handOver(File file, String targetPackage) {
        // The file is added to the gallery for every target, sharing included, before the
        // download-only check.
        ShareUtil.galleryAddPic(file.getAbsolutePath(), context);
        if (DOWNLOAD_ONLY.equals(targetPackage)) {
            Toast.makeText(context, R.string.images_downloaded, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent as a FileProvider content Uri, with the read-grant flag below, so the receiving app
        // can open the file.
        Uri uri = FileProvider.getUriForFile(context, "com.callavio.telugustatus", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        // The text is two newlines, the config's share string, " :- ", and then shareUrl.
        share.putExtra(Intent.EXTRA_TEXT, "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + shareUrl);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType(mime);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A package name limits the chooser to that app's matching activities; SHARE_ALL leaves
        // the intent open to any app that accepts the mime type.
        if (!SHARE_ALL.equals(targetPackage)) {
            share.setPackage(targetPackage);
        }
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.app_name)));
    }
}
