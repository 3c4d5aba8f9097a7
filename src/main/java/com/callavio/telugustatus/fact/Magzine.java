/*
 * Fetches one magazine's pages from the facts server and shows them as a sideways pager of images.
 * onCreate lays out a horizontal RecyclerView with a PagerSnapHelper, chooses the live or cached
 * Retrofit from the network state, and enqueues getMagazine. Both callback paths hide the spinner
 * first. On success the returned list goes into a PageAdapter; otherwise an error toast is shown,
 * and nothing retries.
 */
package com.callavio.telugustatus.fact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceFact;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.utils.UserStatus;

import java.util.List;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pages of one magazine (extra magid) from the facts server, one a screen, swiped sideways,
 * under its title (extra title). Offline, the pages come from the cache.
 */
public class Magzine extends AppCompatActivity {

    RecyclerView pages;
    ProgressBar progressBar;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magzine);

        pages = findViewById(R.id.pages);
        progressBar = findViewById(R.id.progress);
        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));

        pages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Snapping makes the list act as a pager, so a fling settles with one page in place
        // instead of stopping at any offset.
        new PagerSnapHelper().attachToRecyclerView(pages);

        RetrofitManager retrofitManager = new RetrofitManager(this);
        // Connectivity is checked only once, when the screen opens; offline the call goes through
        // getCachedFactRetrofit, so the magazine opens only if that cache can answer it.
        MovieServiceFact movieService = (UserStatus.isNetworkConnected(this) ? retrofitManager.getFactRetrofit()
                : retrofitManager.getCachedFactRetrofit()).create(MovieServiceFact.class);
        // A missing magid extra becomes 0 and is still requested.
        movieService.getMagazine(getIntent().getIntExtra("magid", 0)).enqueue(new Callback<AllMag>() {
            @Override
            public void onResponse(Call<AllMag> call, Response<AllMag> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit delivers a non-2xx reply here with a null body, and that case gets the
                // same toast as a network failure; an empty results list gives an empty pager, not
                // an error.
                if (response.body() != null) {
                    pages.setAdapter(new PageAdapter(response.body().getResults()));
                } else {
                    Toasty.error(Magzine.this, getString(R.string.magazine_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllMag> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toasty.error(Magzine.this, getString(R.string.magazine_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The class is inner rather than static so it can pass Magzine.this to Glide, which ties each
     * page load to this activity's lifecycle.
     */
    class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MagPojo> magPages;

        PageAdapter(List<MagPojo> magPages) {
            this.magPages = magPages;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magzine_page, parent, false);
            // The anonymous subclass exists because RecyclerView.ViewHolder is abstract;
            // onBindViewHolder casts itemView to ImageView, so the magzine_page layout's root must
            // be an ImageView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The placeholder covers a recycled page while its new image loads.
            Glide.with(Magzine.this).load(magPages.get(position).getImage())
                    .placeholder(R.drawable.placeholder).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return magPages.size();
        }
    }
}
