/*
 * Shows one fact's picture in a zoomable view under its title and, when the share button is
 * tapped, shares a bitmap taken from that view while asking the facts server to count the share.
 * The intent extras are read once in onCreate, and the click listener captures them as final
 * locals, so every tap uses the values the screen was opened with.
 */
package com.callavio.telugustatus.fact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceFact;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.utils.ImageUtil;
import com.callavio.telugustatus.utils.ShareUtil;
import com.github.chrisbanes.photoview.PhotoView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One fact's picture (extra imageurl) on its own, to zoom, under its title. Share sends the
 * picture with the category's share url (extra shareurl) and counts the share of the fact (extra
 * id) on the facts server.
 */
public class ImagePreview extends AppCompatActivity {

    PhotoView image;
    TextView title;
    ImageView share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        Intent intent = getIntent();
        final String shareurl = intent.getStringExtra("shareurl");
        // A missing id extra becomes 0, and that 0 is still sent to the share counter on each tap.
        final int id = intent.getIntExtra("id", 0);

        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        share = findViewById(R.id.share);

        title.setText(intent.getStringExtra("title"));
        // Glide loads the image into the PhotoView asynchronously and shows the placeholder
        // drawable until the request finishes.
        Glide.with(this).load(intent.getStringExtra("imageurl")).placeholder(R.drawable.placeholder).into(image);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share starts before the counter call and does not wait for it, so sharing
                // goes ahead whether or not the server answers.
                ShareUtil.shareImageWithOverlay(ImageUtil.getBitmapFromView(image), ImagePreview.this, shareurl);
                // A new RetrofitManager and service are built on every tap, using the live fact
                // Retrofit rather than the cached one.
                MovieServiceFact movieService = new RetrofitManager(ImagePreview.this).getFactRetrofit().create(MovieServiceFact.class);
                movieService.changeShareServer(id).enqueue(new Callback<String>() {
                    // Both callbacks are empty, so the count's result is not shown and a failed
                    // call ends without any message.
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
            }
        });
    }
}
