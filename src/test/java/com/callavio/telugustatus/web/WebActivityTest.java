/*
 * Checks that the web screen loads the link it is given into its WebView. When that page finishes
 * loading, the screen run as an activity takes the page title as its own, while WebFragment hosted
 * as a home tab with activity set to false leaves the host's title alone. Robolectric loads no
 * real page, so each test reads the last loaded URL from the WebView shadow and calls the
 * installed client's onPageFinished by hand.
 */
package com.callavio.telugustatus.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavio.telugustatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The shadow WebView only records this URL and fetches nothing.
     */
    private static final String LINK = "http://127.0.0.1:8080/page.html";

    @Test
    public void linkOpensInTheScreensWebViewAndNamesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("link", LINK);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, LINK);
        assertEquals(webView.getTitle(), activity.getTitle().toString());
    }

    @Test
    public void asAHomeTabTheTitleIsLeftAlone() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("link", LINK);
        args.putBoolean("activity", false);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, and idling the main looper runs whatever it
        // posted before the title is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence before = host.getTitle();

        assertEquals(LINK, shadowOf(fragment.webView).getLastLoadedUrl());
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, LINK);
        assertEquals(before, host.getTitle());
        // Shows that the page title differs from the host's, so the equality above cannot hold by
        // chance.
        assertNotEquals(fragment.webView.getTitle(), before);
    }
}
