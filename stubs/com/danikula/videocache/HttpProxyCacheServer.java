package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache). There is no
 * local proxy: a URL whose file is already in the cache folder (cacheDir/video-cache, named by the
 * MD5 of the URL plus the URL's extension) is answered with that file's URL; any other URL is
 * given back as it is.
 */
public class HttpProxyCacheServer {

    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, md5(url) + extension(url));
        // An uncached URL comes back unchanged here, whereas AndroidVideoCache answers a local
        // proxy URL instead.
        return cached.exists() ? Uri.fromFile(cached).toString() : url;
    }

    private static String extension(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
