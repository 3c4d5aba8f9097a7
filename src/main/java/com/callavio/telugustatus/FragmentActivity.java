/*
 * Serves two screens chosen by the launching intent. In downloader mode the user types or pastes a
 * link. A click checks it as an http(s) web address, derives a file name from the link's path, and
 * passes both to MyDownloadTask, whose listener drives the progress bar, the button state and a
 * result toast. In gallery mode the files in the shared folder are listed newest first into
 * videos, shown in a two-column grid. Each cell opens or shares its file through a FileProvider
 * content URI.
 */
package com.callavio.telugustatus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callavio.telugustatus.downloader.models.Model_Video;
import com.callavio.telugustatus.downloader.utils.MyDownloadTask;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extra "which": 0 the downloader (a link typed or pasted is saved into Pictures/TeluguStatus), 1
 * the gallery of what is in that folder, newest first, each file opened or shared from its row.
 */
public class FragmentActivity extends AppCompatActivity {
    EditText link;
    ProgressBar progressBar;
    TextView progressText;
    Button download;
    List<Model_Video> videos = new ArrayList<>();

    static File getFolder() {
        // Public Pictures storage plus a TeluguStatus subfolder; the gallery lists only this
        // folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as 0, so the downloader is the default screen.
        if (getIntent().getIntExtra("which", 0) == 0) {
            setTitle(R.string.downloader);
            setContentView(R.layout.activity_downloader);
            initDownloader();
        } else {
            setTitle(R.string.gallery);
            setContentView(R.layout.activity_gallery);
            initGallery();
        }
    }

    private void initDownloader() {
        link = findViewById(R.id.link);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.progresstext);
        download = findViewById(R.id.download);
        findViewById(R.id.paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // Skips an empty clipboard and items with no text, such as a URI-only clip,
                // leaving the field as it was.
                if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                    link.setText(clip.getItemAt(0).getText().toString());
                }
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = link.getText().toString().trim();
                // Both checks must pass. isNetworkUrl needs an http or https scheme, and WEB_URL
                // must match the whole trimmed string, so a bare host without a scheme is
                // rejected.
                if (!URLUtil.isNetworkUrl(url) || !Patterns.WEB_URL.matcher(url).matches()) {
                    link.setError(getResources().getString(R.string.invalid_link));
                    return;
                }
                // The file name is the last segment of the link's path. A link with no path gives
                // null and one ending in "/" gives "", and both fall back to a timestamped name
                // without an extension.
                String fileName = FilenameUtils.getName(Uri.parse(url).getPath());
                if (fileName == null || fileName.isEmpty()) {
                    fileName = "Telugu_" + System.currentTimeMillis();
                }
                startDownload(url, fileName);
            }
        });
    }

    /**
     * MyDownloadTask calls every listener method on the main thread, where runOnUiThread runs its
     * action at once.
     */
    private void startDownload(String url, String fileName) {
        new MyDownloadTask(this, url, fileName, 0, new MyDownloadTask.DownloadListener() {
            @Override
            public void downloadProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                        progressText.setText(progress + "%");
                    }
                });
            }

            @Override
            public void downlodedFile(File file) {
            }

            @Override
            public void onDownloadComplete(boolean successful, int position) {
                Toast.makeText(FragmentActivity.this, successful ? R.string.download_done : R.string.download_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void status(final boolean downloading) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button stays disabled while a download runs, so a second one cannot
                        // start from this screen until the first ends.
                        download.setEnabled(!downloading);
                        progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).execute();
    }

    private void initGallery() {
        // listFiles returns null when the folder does not exist or cannot be read, which leaves
        // the list empty and shows the no-data view.
        File[] files = getFolder().listFiles();
        if (files != null) {
            // Sorting happens before directories are filtered out, so the index passed below is
            // the position in the full sorted listing and can skip numbers.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // The same absolute path serves as both path and thumbnail, so Glide loads the
                    // file itself as its preview.
                    videos.add(new Model_Video(files[i].getAbsolutePath(), files[i].getAbsolutePath(), i));
                }
            }
        }
        findViewById(R.id.nodata).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.gallery_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new GalleryAdapter());
    }

    /**
     * Opens (ACTION_VIEW) or shares (ACTION_SEND) a file through the app's FileProvider.
     */
    void openOrShare(Model_Video video, boolean share) {
        File file = new File(video.getStr_path());
        // getUriForFile throws IllegalArgumentException unless the file lies under a path the
        // provider registered for this authority declares.
        Uri uri = FileProvider.getUriForFile(this, "com.callavio.telugustatus", file);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilenameUtils.getExtension(file.getName()).toLowerCase());
        if (mime == null) {
            mime = "*/*";
        }
        Intent intent = new Intent(share ? Intent.ACTION_SEND : Intent.ACTION_VIEW);
        if (share) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(mime);
        } else {
            // Viewing needs the URI as data, while sending carries it in EXTRA_STREAM.
            // setDataAndType sets both at once because setType alone would clear the data.
            intent.setDataAndType(uri, mime);
        }
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getResources().getString(share ? R.string.share : R.string.open)));
    }

    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name;
            Button share;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                name = view.findViewById(R.id.name);
                share = view.findViewById(R.id.share);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Positions index straight into videos, which is filled once in initGallery and never
            // changed afterwards.
            final Model_Video video = videos.get(position);
            holder.name.setText(new File(video.getStr_path()).getName());
            Glide.with(FragmentActivity.this).load(new File(video.getStr_thumb())).into(holder.image);
            // Listeners are set on every bind because holders are recycled, so each click must
            // capture the current row's file.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrShare(video, false);
                }
            });
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrShare(video, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
