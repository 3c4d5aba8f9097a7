/*
 * Lists video status files (.mp4, .avi, .mkv and .gif) in a two-column grid. The files come from a
 * fixed folder under external storage and, once a document tree URI has been stored, from that
 * tree as well. getStatus and readSDK30 both append to the shared arrayList, so refresh hands the
 * adapter an empty list before it reruns them. A tap opens the viewer. A long press starts a
 * multi-select action bar whose delete removes rows from the list, and whose other item saves
 * every matching file in the folder. againCheck opens the system folder picker, and
 * onActivityResult keeps the chosen tree's permission, stores its URI and reads it.
 */
package com.callavio.telugustatus.statussaver;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callavio.telugustatus.MyApplication;
import com.callavio.telugustatus.R;

import androidx.appcompat.view.ActionMode;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import status.StatusHolder;

public class WAVideoFragment extends Fragment {
    /**
     * Non-null only while the selection bar is shown; taps use it to choose between toggling a row
     * and opening it, and it is reset through setNullToActionMode when the bar is destroyed.
     */
    private ActionMode mActionMode;
    /**
     * Holds rows from both sources, path-based from getStatus and URI-based from readSDK30;
     * deleteRows removes from it by position.
     */
    ArrayList<WAImageModel> arrayList = new ArrayList<>();
    FragmentActivity activity;
    WAVideoAdapter waVideoAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    boolean loaded = false;
    ProgressBar progressBar;
    private WAVideoFragment mInstance;
    private View rootView;
    String volumePath = null;
    /**
     * Request code for the folder picker, checked in onActivityResult; the viewer uses 1 instead,
     * so the two results are told apart.
     */
    private static final int REQUEST_ACTION_OPEN_DOCUMENT_TREE = 22;

    private void implementRecyclerViewClickListeners() {
        // The touch listener passes single taps and long presses, with the adapter position, to
        // the callback below.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerClick_Listener() {
            @Override
            public void onClick(View view, int position) {
                //If ActionMode not null select item
                if (mActionMode != null) {
                    onListItemSelect(position);
                } else {
                    String ourPath = waVideoAdapter.getItem(position).getUri().toString();
                    try {
                        // The tapped model goes through a static field, alongside the URI string
                        // and position extras on the intent.
                        StatusHolder.selectedStatus = waVideoAdapter.getItem(position);
                        Intent intent = new Intent(getActivity(), VideoViewerQ.class);
                        intent.putExtra("pos", ourPath);
                        intent.putExtra("position", position);
                        // Request code 1 makes onActivityResult call refresh when the viewer
                        // returns with an intent.
                        startActivityForResult(intent, 1);
                    } catch (Throwable e) {
                        throw  new NoClassDefFoundError(e.getMessage());

                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                //Select item on long click
                onListItemSelect(position);
            }
        }));
    }

    /**
     * Toggles the row and then settles the bar: the first selection starts it, removing the last
     * selection finishes it, and any other case only retitles it. For example, long-pressing rows
     * 0 and 3 gives "2 selected", and unselecting both closes the bar.
     */
    private void onListItemSelect(int position) {
        //Callin the toggle selection method on Adpater
        waVideoAdapter.toggleSelection(position);
        //Checking if any item is selected
        boolean hasCheckedItems = waVideoAdapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode
            mActionMode = ((AppCompatActivity) activity).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.menu_wa_select, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false reports that the menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Any item other than delete runs saveAll.
                    if (item.getItemId() == R.id.action_delete) {
                        deleteRows();
                    } else {
                        saveAll();
                    }
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    setNullToActionMode();
                    // a closed bar leaves no row selected (deleteRows takes the rows, not the marks)
                    waVideoAdapter.getSelectedIds().clear();
                    waVideoAdapter.notifyDataSetChanged();
                }
            });
        }
        if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            mActionMode.finish();
            mActionMode = null;
        }
        if (mActionMode != null) {
            //set action mode title on item selection
            mActionMode.setTitle(String.valueOf(waVideoAdapter.getSelectedCount()) + " selected");
        }
    }

    private void populateRecyclerView() {
        // Fixed size lets the grid skip relayout when item contents change; the progress bar is
        // hidden only after the synchronous load below has finished.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        // The list is filled before the adapter is built, so the first bind already shows the
        // files found on disk; a recreated view starts from an empty list.
        arrayList.clear();
        getStatus();
        waVideoAdapter = new WAVideoAdapter(activity, arrayList);
        recyclerView.setAdapter(waVideoAdapter);
        waVideoAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation, then rescans the direct status folder and saves every file that
     * passes isStatus. The current selection and any rows read from the document tree play no part
     * in this.
     */
    private void saveAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Save All Status");
        builder.setMessage("This Action will Save all the available Video Statuses... \nDo you want to Continue?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                File[] files;
                // Below Android 11 (R) the folder sits at the root of external storage; from R on
                // it sits under Android/media.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/WhatsApp/Media/.Statuses";
                    files = new File(targetPath).listFiles();
                } else {
                    String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
                    files = new File(targetPath).listFiles();
                }
                // The empty check uses the adapter's item count, not the files array, which can be
                // null on this path; the catch below reports that case as a failure.
                if (waVideoAdapter.getItemCount() == 0) {
                    Toast.makeText(activity, "No Status available to Save...", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // One exception stops the loop, so files saved before it stay saved and
                        // the failure toast is shown.
                        for (int i = 0; i < files.length; i++) {
                            String fname = files[i].getName();
                            if (isStatus(fname)) {
                                new HelperMethods(activity.getApplicationContext()).saveStatus(files[i]);
                            }

                        }
                        Toast.makeText(activity, "Done :)", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Something Went Wrong :(", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // Buttons are recoloured in onShow because AlertDialog only creates them once the
                // dialog is shown.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
            }
        });
        alertDialog.show();




    }

    private static final String TAG = "TAG";

    /**
     * Works only on Android 10 (Q) and above; on older versions the method does nothing.
     */
    public void againCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageManager sm = (StorageManager) getContext().getSystemService(Context.STORAGE_SERVICE);
            final StorageVolume sv = sm.getPrimaryStorageVolume();
            Intent i = sv.createOpenDocumentTreeIntent();
            String targetDirectory = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
            Uri targetUri = i.getParcelableExtra("android.provider.extra.INITIAL_URI");
            String scheme = targetUri.toString();
            Log.d(TAG, "INITIAL_URI scheme: " + scheme);
            // The initial URI from createOpenDocumentTreeIntent points at the volume root
            // ("/root/"); switching to "/document/" and appending "%3A" plus the encoded status path
            // asks the picker to open at that folder instead.
            scheme = scheme.replace("/root/", "/document/");
            String uri = scheme + "%3A" + Uri.encode(targetDirectory);
            targetUri = Uri.parse(uri);
            i.putExtra("android.provider.extra.INITIAL_URI", targetUri);
            Log.d(TAG, "uri: " + targetUri.toString());
            // The picked tree comes back to onActivityResult under
            // REQUEST_ACTION_OPEN_DOCUMENT_TREE.
            startActivityForResult(i, REQUEST_ACTION_OPEN_DOCUMENT_TREE);
        }
    }

    public void deleteRows() {
        SparseBooleanArray selected = waVideoAdapter.getSelectedIds(); //Get selected ids on delete click
        //Loop all selected ids
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                //If current id is selected remove the item via key
                arrayList.remove(selected.keyAt(i));
                waVideoAdapter.notifyDataSetChanged();//notify adapter
            }
        }
        Toast.makeText(getActivity(), selected.size() + " item deleted.", Toast.LENGTH_SHORT).show();//Show Toast
        // Finishing the bar runs onDestroyActionMode, which clears the marks and rebinds the grid.
        mActionMode.finish();//Finish action mode
    }

    /**
     * Appends to arrayList without clearing it, so callers empty the list first. When listFiles
     * returns null, because the folder is missing or unreadable, nothing is added.
     */
    public void getStatus() {

        File[] files;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/WhatsApp/Media/.Statuses";
            files = new File(targetPath).listFiles();
        } else {
            String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
            files = new File(targetPath).listFiles();
        }
        if (files != null && files.length >= 1) {
            // Reverse last-modified order puts the newest status first.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }

        if (files != null) {
            for (File fi : files) {
                if (isStatus(fi.getName())) {
                    WAImageModel waImageModel = new WAImageModel(fi.getAbsolutePath());
                    arrayList.add(waImageModel);
                }
            }

        }
    }

    /**
     * The suffix match is case-sensitive, so "clip.MP4" is rejected; .gif files count as videos
     * here.
     */
    boolean isStatus(String name) {
        return name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".mkv")
                || name.endsWith(".gif");
    }

    public void loadfrom() {
        // An empty string means no tree has been picked yet, and nothing is read.
        String uriTxt = HelperMethods.getTreeUri(MyApplication.getInstance());
        if (!uriTxt.equals("")) {
            Uri uri = Uri.parse(uriTxt);
            readSDK30(uri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The viewer's result triggers a refresh only when an intent comes back, whether the
        // result is OK or CANCELED.
        if (requestCode == 1) {
            if (intent != null) {
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    refresh();
                }
            }
        }
        // A cancelled picker leaves the stored tree URI unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ACTION_OPEN_DOCUMENT_TREE) {
            if (intent != null) {
                intent.getFlags();
                Uri uri = intent.getData();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ContentResolver contentResolver = this.getContext().getContentResolver();
                    // A persistable read and write grant keeps access to the tree after the app
                    // restarts, so the stored URI stays usable.
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // Storing the URI lets onCreateView and refresh reload the tree later through
                // loadfrom.
                HelperMethods.setTreeUri(uri.toString(), getContext());
                readSDK30(uri);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_wa_video, container, false);
        activity = getActivity();
        mInstance = this;
        swipeRefreshLayout = rootView.findViewById(R.id.ref_wa_video);
        recyclerView = rootView.findViewById(R.id.recyclerview_wa_video);
        progressBar = rootView.findViewById(R.id.progressbar_wa_video);
        populateRecyclerView();
        implementRecyclerViewClickListeners();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // A tree URI stored from an earlier run is read as soon as the view is created.
        if (!HelperMethods.getTreeUri(getContext()).equals("")) {
            loadfrom();
        }

        return rootView;
    }

    /**
     * Lists the tree's children, sorts them newest first, and appends those that pass isStatus.
     * Each model keeps both the URI path and the URI itself.
     */
    public void readSDK30(Uri uri) {
        DocumentFile pickedDir = DocumentFile.fromTreeUri(getContext(), uri);
        DocumentFile[] files = pickedDir.listFiles();
        // Newest first, as getStatus orders the direct folder.
        Arrays.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        for (DocumentFile file : files) {

            Uri uri1 = file.getUri();

            if (isStatus(file.getName())) {
                WAImageModel waImageModel = new WAImageModel(uri1.getPath(), uri1);
                arrayList.add(waImageModel);
            }
        }
        waVideoAdapter.notifyDataSetChanged();
    }

    /**
     * The selection bar is finished first, so no marks refer to rows that are about to be
     * replaced. The folder and the tree are then both reloaded into the list, and the swipe
     * spinner is stopped.
     */
    public void refresh() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
        waVideoAdapter.updateData(new ArrayList<WAImageModel>());
        getStatus();
        loadfrom();


        swipeRefreshLayout.setRefreshing(false);
    }

    public void setNullToActionMode() {
        if (mActionMode != null)
            mActionMode = null;
    }
}
