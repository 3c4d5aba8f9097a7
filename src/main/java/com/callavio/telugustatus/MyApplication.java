/*
 * Stores the running Application in a static field and creates one HttpProxyCacheServer for the
 * whole app the first time one is asked for, so every video playback shares one caching proxy.
 */
package com.callavio.telugustatus;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class MyApplication extends Application {
    private static MyApplication instance;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The one video cache of the app, made on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Any Context works, because it is turned into its application context; the cast holds
        // only while this class is the app's Application.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
