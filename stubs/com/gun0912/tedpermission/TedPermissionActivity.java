package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TedPermission's own screen (com.gun0912.tedpermission.TedPermissionActivity): a
 * see-through activity that asks for the permissions, then tells the listener they were granted,
 * or, after the denied message (when one was set) is closed, which were denied. Registered in
 * src/main/AndroidManifest.xml.
 */
public class TedPermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_DENIED_MESSAGE = "denied_message";
    private static final int REQUEST_PERMISSIONS = 10;

    /** The listener of the request being asked for. */
    static PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Every permission in the extra is requested, granted ones too, while TedPermission
            // asks only for those not yet granted.
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        final PermissionListener permissionListener = listener;
        listener = null;
        if (denied.isEmpty()) {
            permissionListener.onPermissionGranted();
            finish();
            return;
        }
        CharSequence deniedMessage = getIntent().getCharSequenceExtra(EXTRA_DENIED_MESSAGE);
        if (deniedMessage == null) {
            permissionListener.onPermissionDenied(denied);
            finish();
            return;
        }
        // The dialog has only Close, while TedPermission's denied dialog by default also offers a
        // button to the app's settings.
        new AlertDialog.Builder(this)
                .setMessage(deniedMessage)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionListener.onPermissionDenied(denied);
                        finish();
                    }
                })
                .show();
    }
}
