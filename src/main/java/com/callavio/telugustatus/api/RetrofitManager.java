package com.callavio.telugustatus.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.utils.UserStatus;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit instances of the status server and the facts server, whose base urls are
 * the settings server_url and fact_server_url. Every answer read goes into one OkHttp cache in the
 * app's cache dir; the cached instances answer from it alone, online or not. Callbacks run on the
 * main thread.
 */
public class RetrofitManager {

    /**
     * 10 MiB, 10,485,760 bytes, for all instances together.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    // how old a cached answer may be when there is no network: four weeks
    private static final int MAX_STALE = 60 * 60 * 24 * 28;

    /**
     * Static: every manager, whatever its context, shares one Cache.
     */
    private static Cache cache;

    private final Context context;

    public RetrofitManager(Context context) {
        this.context = context;
    }

    public Retrofit getRetrofit() {
        return build(R.string.server_url, false);
    }

    public Retrofit getCachedRetrofit() {
        return build(R.string.server_url, true);
    }

    public Retrofit getFactRetrofit() {
        return build(R.string.fact_server_url, false);
    }

    public Retrofit getCachedFactRetrofit() {
        return build(R.string.fact_server_url, true);
    }

    private Retrofit build(int url, boolean cached) {
        // A network interceptor sees only answers from the network, so the headers are rewritten
        // before the answer is written to the cache.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .cache(cache(context))
                // the server sends no caching headers: keep every answer, and check with the
                // server again on the next read
                .addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=0")
                        .build());
        if (cached) {
            // The cache alone answers, so a cached page never races the live one. With no copy
            // the call fails online (the live call brings the page); offline OkHttp answers 504.
            client.addInterceptor(chain -> {
                // max-stale=2419200 seconds; only-if-cached keeps the call off the network
                // entirely.
                Request request = chain.request().newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + MAX_STALE)
                        .build();
                Response response = chain.proceed(request);
                // OkHttp answers 504 to only-if-cached when there is no usable copy.
                if (response.code() == 504 && UserStatus.isNetworkConnected(context)) {
                    // The 504 is closed before throwing, so its resources are freed; the throw
                    // reaches the caller as onFailure.
                    response.close();
                    throw new IOException("no cached copy of " + request.url());
                }
                return response;
            });
        }
        // Callbacks are posted to the main thread because they touch views.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl(url))
                .client(client.build())
                .callbackExecutor(main::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    // The setting, or on the port named by the system property "server.port" when one is set
    // (tests run a local server on a free port).
    private String baseUrl(int url) {
        // The setting must be a full http or https url; HttpUrl.get throws on anything else, and a
        // "server.port" that is not a number fails parseInt.
        HttpUrl setting = HttpUrl.get(context.getString(url));
        String port = System.getProperty("server.port");
        return port == null ? setting.toString() : setting.newBuilder().port(Integer.parseInt(port)).build().toString();
    }

    // One cache for all instances: OkHttp allows one Cache object per directory.
    private static synchronized Cache cache(Context context) {
        File dir = new File(context.getCacheDir(), "http");
        // Made again when a context with another cache dir asks; otherwise the one Cache is
        // reused.
        if (cache == null || !cache.directory().equals(dir)) {
            cache = new Cache(dir, CACHE_SIZE);
        }
        return cache;
    }
}
