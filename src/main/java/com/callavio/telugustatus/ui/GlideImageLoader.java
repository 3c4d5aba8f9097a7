/*
 * Loads an image url into one ImageView through Glide, and can also drive a CircularProgressBar.
 * load, loadSimpleProgress and loadSimpleProgressBlur all end in loadWithProgress. That method
 * shows the bar, starts the request, and hides the bar from its listener on either success or
 * failure; loadSimple attaches no listener. Any effect, such as the blur, comes only from the
 * options passed in.
 */
package com.callavio.telugustatus.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.budiyev.android.circularprogressbar.CircularProgressBar;

/**
 * Loads an image url into an ImageView with Glide; the progress forms show the progress bar until
 * the image (or its error drawable) is in.
 */
public class GlideImageLoader {
    private final ImageView mImageView;
    private final CircularProgressBar mProgressBar;

    public GlideImageLoader(ImageView imageView) {
        // With a null bar, showProgress does nothing, so the progress forms just load the image.
        this(imageView, null);
    }

    public GlideImageLoader(ImageView imageView, CircularProgressBar progressBar) {
        mImageView = imageView;
        mProgressBar = progressBar;
    }

    public void load(final String url, RequestOptions options) {
        loadSimpleProgress(url, options);
    }

    public void loadSimple(final String url, RequestOptions options) {
        Glide.with(mImageView.getContext()).load(url).apply(options).into(mImageView);
    }

    public void loadSimpleProgress(final String url, RequestOptions options) {
        loadWithProgress(url, options);
    }

    /**
     * For the blurred backdrop behind a card's image: options carry the blur.
     */
    public void loadSimpleProgressBlur(final String url, RequestOptions options) {
        loadWithProgress(url, options);
    }

    private void loadWithProgress(String url, RequestOptions options) {
        showProgress(true);
        // Both callbacks return false, so Glide still puts the loaded image or the error drawable
        // into the ImageView; returning true would leave that to the listener.
        Glide.with(mImageView.getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showProgress(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                showProgress(false);
                return false;
            }
        }).into(mImageView);
    }

    private void showProgress(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
