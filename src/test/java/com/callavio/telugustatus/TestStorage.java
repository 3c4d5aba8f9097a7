package com.callavio.telugustatus;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Storage as on a device, for tests that share files through the app's FileProvider. */
public final class TestStorage {
    /**
     * Only static helpers; no instances.
     */
    private TestStorage() {
    }

    /**
     * Call before each test that saves or shares files.
     */
    public static void picturesUnderStorageRoot() throws Exception {
        // under Robolectric the storage root and its Pictures folder lie apart; join them as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps each authority's roots in a static map; every test has its own data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection has to open it before clearing.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
