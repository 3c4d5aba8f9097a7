/*
 * Shows one text status decoded from the launching intent, with its author or category, its text
 * and its like and share counts. Category name, image and share link come from the local cache.
 * For a user's post, the post's own name and image replace the category's. Share and like buttons
 * change the in-memory status and the on-screen counts first. Then updateCount sends the new total
 * to the server without waiting, while likes are also recorded locally with NewLikeManager and the
 * saved table.
 */
package com.callavio.telugustatus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.callavio.telugustatus.api.MovieService;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.ui.CircleImageView;
import com.callavio.telugustatus.ui.GlideImageLoader;
import com.callavio.telugustatus.utils.NewLikeManager;
import com.callavio.telugustatus.utils.ShareUtil;
import com.callavio.telugustatus.utils.TimeAgo;
import com.callavio.telugustatus.utils.UserStatus;
import com.google.gson.Gson;

import java.sql.SQLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A text status from the "myjson" extra (a StatusReadNew in JSON): its author, category, text and
 * counts, with copy, share, share to WhatsApp and like. A like is sent to the server as the new
 * total and the status is kept in the saved list, as the feed rows do.
 */
public class DetailTextNew extends AppCompatActivity {
    StatusReadNew statusRead;
    DataBaseHelper dataBaseHelper;
    TextView userName, userStatus, cattitle, fullText, postlike, postshare;
    CircleImageView profileView;
    Button copy, share, shareWhats, fav;
    String catname, catimage, catshare;
    private MovieService movieService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_text_new);
        Intent intent = getIntent();
        dataBaseHelper = new DataBaseHelper(this);
        // Builds the Retrofit service once; every count update reuses it.
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        cattitle = findViewById(R.id.cattitle);
        fullText = findViewById(R.id.full_text);
        postlike = findViewById(R.id.post_like);
        postshare = findViewById(R.id.post_share);
        profileView = findViewById(R.id.user_image);
        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        shareWhats = findViewById(R.id.sharewhats);
        fav = findViewById(R.id.fav);

        // The whole status travels as JSON, so every field shown here is as it was when the
        // previous screen serialised it.
        statusRead = new Gson().fromJson(intent.getStringExtra("myjson"), StatusReadNew.class);
        // If any lookup throws, the fields not yet read stay null. An uncached category gives ""
        // instead.
        try {
            catname = dataBaseHelper.getCatName(statusRead.getCat());
            catimage = dataBaseHelper.getCatImage(statusRead.getCat());
            catshare = dataBaseHelper.getCatShareUrl(statusRead.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The category title is set before the author branch below can overwrite catname with the
        // user's name.
        cattitle.setText(catname);
        // A user's post shows the user as author; a category post shows the category.
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty()) {
            catname = statusRead.getName();
            catimage = statusRead.getImage();
            userStatus.setText(statusRead.getUstatus() + " · " + TimeAgo.getTimeAgo(statusRead.getTime()));
        } else {
            userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
        }
        userName.setText(catname);
        fullText.setText(statusRead.getStatus());
        postlike.setText("" + statusRead.getLikecount() + " " + getResources().getString(R.string.likestring));
        postshare.setText("" + statusRead.getSharecount() + " " + getResources().getString(R.string.sharestring));
        // The button label comes from the stored like state, not from the JSON's fav field, so it
        // matches what the click handler will test.
        fav.setText(NewLikeManager.getLike(this, statusRead.getId()) ? R.string.liked : R.string.like);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).priority(Priority.HIGH);
        new GlideImageLoader(profileView).loadSimple(catimage, options);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying only hands the text on and does not count as a share.
                ShareUtil.copyText(statusRead.getStatus(), DetailTextNew.this, catshare);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share count goes up as soon as the button is pressed, whether or not the
                // user finishes sharing.
                addShare();
                ShareUtil.shareText(statusRead.getStatus(), DetailTextNew.this, catshare);
            }
        });
        shareWhats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShare();
                ShareUtil.shareTextWhatsapp(statusRead.getStatus(), DetailTextNew.this, catshare);
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored like state decides the direction; the server gets the new total.
                if (NewLikeManager.getLike(DetailTextNew.this, statusRead.getId())) {
                    // Example: a liked status with 10 likes drops to 9, and 9 is what is sent.
                    int count = statusRead.getLikecount() - 1;
                    statusRead.setLikecount(count);
                    statusRead.setFav(0);
                    NewLikeManager.setLike(statusRead.getId(), false, DetailTextNew.this);
                    // Uses the same (id, 2) pair as addSavedOwn below, so unliking removes the row
                    // that liking stored.
                    dataBaseHelper.clearSaved(statusRead.getId(), 2);
                    fav.setText(R.string.like);
                    // Likes send whichType 1; addShare sends 0 for shares.
                    updateCount(statusRead.getId(), 1, count);
                } else {
                    int count = statusRead.getLikecount() + 1;
                    statusRead.setLikecount(count);
                    statusRead.setFav(1);
                    NewLikeManager.setLike(statusRead.getId(), true, DetailTextNew.this);
                    // A liked status is saved whole, with its count and fav already updated above,
                    // so the saved copy shows the liked state.
                    dataBaseHelper.addSavedOwn(statusRead, 2, 2);
                    fav.setText(R.string.liked);
                    updateCount(statusRead.getId(), 1, count);
                }
                // Runs after either branch so the label reflects the count just changed.
                postlike.setText("" + statusRead.getLikecount() + " " + getResources().getString(R.string.likestring));
            }
        });
    }

    private void addShare() {
        // Example: a share count of 4 becomes 5, which is both shown and sent as the new total.
        int count = statusRead.getSharecount() + 1;
        statusRead.setSharecount(count);
        postshare.setText("" + count + " " + getResources().getString(R.string.sharestring));
        updateCount(statusRead.getId(), 0, count);
    }

    /**
     * Sends the new total (whichType 0 shares, 1 likes) without waiting on the reply; offline
     * nothing is sent.
     */
    private void updateCount(int id, int whichType, int count) {
        if (UserStatus.isNetworkConnected(this)) {
            // Retrofit runs the call off the main thread. A failure is only logged, so the server
            // may keep the old total while the screen shows the new one.
            movieService.updateCount(id, whichType, count).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("Update", "" + t.getMessage());
                }
            });
        }
    }
}
