package com.gun0912.tedpermission;

import android.content.Context;

/**
 * Stand-in for TedPermission 2.x (com.gun0912.tedpermission): with(context) starts a request;
 * see PermissionBuilder and TedPermissionActivity.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder extends PermissionBuilder<Builder> {

        private Builder(Context context) {
            super(context);
        }

        public void check() {
            checkPermissions();
        }
    }
}
