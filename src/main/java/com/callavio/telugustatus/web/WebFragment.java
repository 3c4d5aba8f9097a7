package com.callavio.telugustatus.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.callavio.telugustatus.R;

/**
 * Shows the page at the "link" argument. With "activity" true the fragment fills WebActivity and
 * the page title becomes the screen title; as a home tab ("activity" false) the title is left
 * alone.
 */
public class WebFragment extends Fragment {
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Arguments are required. Without them getArguments() is null and this line throws.
        final boolean activity = getArguments().getBoolean("activity", false);
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this WebView instead of going to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page can finish after the fragment is detached, when getActivity() is null.
                if (activity && getActivity() != null && view.getTitle() != null) {
                    getActivity().setTitle(view.getTitle());
                }
            }
        });
        webView.loadUrl(getArguments().getString("link"));
        return view;
    }
}
