/*
 * Backs a paged grid of statuses. One list holds posts, ad rows and an empty loading footer, and
 * getItemViewType chooses each row's cell kind from its type and whether its content field is set.
 * The paging caller appends pages with addAll, surrounds each request with addLoadingFooter and
 * removeLoadingFooter, and can flag the footer with showRetry. Text and image cells open a detail
 * screen with the post as JSON, and ad cells make a new native ad request each time they are
 * bound.
 */
package com.callavio.telugustatus.oldadapterupdate;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.callavio.telugustatus.DashBoard;
import com.callavio.telugustatus.DetailImageNewTemp;
import com.callavio.telugustatus.DetailTextNew;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.ui.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid twin of OldAdapterUpdated: the same feed list and row types, drawn as cells of a grid with
 * lines columns. A cell shows the text or the image; a tap opens the detail screen.
 */
public class OldAdapterGridUpdated extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType; LOADING is also the fallback for any row that
     * matches none of the other kinds.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int ITEMIMAGE = 2;
    private static final int ITEMVIDEO = 3;
    private static final int NATIVEAD = 4;
    /**
     * Text-cell backgrounds are chosen by position modulo the array length: position 7 gives 7 % 5
     * = 2, the green sea colour, and position 5 starts the cycle again at turquoise.
     */
    private Integer[] mThumbIds = {
            R.color.fbutton_color_turquoise,
            R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald,
    };
    private Context context;
    boolean all;
    int lines;
    private MovieServiceOld movieService;
    private List<StatusReadNew> postResults;
    private boolean retryPageLoad = false;
    private String errorMsg;

    public OldAdapterGridUpdated(Context context, boolean all, MovieServiceOld movieService, int lines) {
        this.context = context;
        this.all = all;
        this.movieService = movieService;
        this.lines = lines;
        postResults = new ArrayList<>();
    }

    /**
     * Notifying one insert at a time animates only the new cell instead of rebinding the whole
     * grid; addAll repeats this once per post.
     */
    public void add(StatusReadNew r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    public void addAll(List<? extends StatusReadNew> results) {
        for (StatusReadNew result : results) {
            add(result);
        }
    }

    /**
     * A blank StatusReadNew has type 0 and a null status, so getItemViewType falls through to
     * LOADING and the row is drawn as the progress cell.
     */
    public void addLoadingFooter() {
        add(new StatusReadNew());
    }

    /**
     * Removes whatever row is last, so call it only while the footer from addLoadingFooter is
     * still at the end; on an empty list it does nothing.
     */
    public void removeLoadingFooter() {
        int position = postResults.size() - 1;
        if (position >= 0) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Rebinds the last row, the footer while a page is loading; a null message keeps the one
     * stored before.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    @Override
    public int getItemCount() {
        return postResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        StatusReadNew item = postResults.get(position);
        // Each content type also needs its content field: a type 1 row with a null status, for
        // example, falls through to a loading cell. Type 4 needs no content field.
        if (item.getType() == 1 && item.getStatus() != null) {
            return ITEM;
        } else if (item.getType() == 2 && item.getStatus() != null) {
            return ITEMIMAGE;
        } else if (item.getType() == 3 && item.getVideo() != null) {
            return ITEMVIDEO;
        } else if (item.getType() == 4) {
            return NATIVEAD;
        }
        return LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                return new TextCell(inflater.inflate(R.layout.grid_post_text, parent, false));
            // Image and video rows share the image cell layout.
            case ITEMIMAGE:
            case ITEMVIDEO:
                return new ImageCell(inflater.inflate(R.layout.grid_post_image, parent, false));
            case NATIVEAD:
                return new AdHolder(inflater.inflate(R.layout.ad_unified, parent, false));
            default:
                return new LoadingVH(inflater.inflate(R.layout.item_progress, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StatusReadNew result = postResults.get(position);
        // The kind is worked out again from the item, so it matches the holder that
        // onCreateViewHolder made for this position.
        switch (getItemViewType(position)) {
            case ITEM:
                TextCell textCell = (TextCell) holder;
                textCell.colors.setBackgroundColor(ContextCompat.getColor(context, mThumbIds[position % mThumbIds.length]));
                textCell.status.setText(result.getStatus());
                // Listeners are set again on every bind, so a recycled cell opens the post it now
                // shows and not the one it showed before.
                textCell.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(DetailTextNew.class, result);
                    }
                });
                break;
            case ITEMIMAGE:
                ImageCell imageCell = (ImageCell) holder;
                RequestOptions imageOptions = new RequestOptions()
                        .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).priority(Priority.HIGH);
                // GlideImageLoader drives the cell's circular progress bar while the image url
                // held in status loads; the placeholder also serves as the error image.
                new GlideImageLoader(imageCell.image, imageCell.mProgress).loadSimpleProgress(result.getStatus(), imageOptions);
                imageCell.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(DetailImageNewTemp.class, result);
                    }
                });
                break;
            case NATIVEAD:
                ((AdHolder) holder).load();
                break;
            // Loading footers have nothing to bind.
            default:
                break;
        }
    }

    /**
     * The post is passed as Gson JSON under myjson with from set to 10, where push notifications
     * pass 1; DashBoard.adshow is set before each launch from this grid.
     */
    private void openDetail(Class<?> screen, StatusReadNew result) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("from", 10);
        intent.putExtra("myjson", new Gson().toJson(result));
        DashBoard.adshow = true;
        context.startActivity(intent);
    }

    /**
     * Cell for a type 1 post: a coloured frame behind its text.
     */
    protected class TextCell extends RecyclerView.ViewHolder {
        FrameLayout colors;
        TextView status;

        TextCell(View itemView) {
            super(itemView);
            colors = itemView.findViewById(R.id.colors);
            status = itemView.findViewById(R.id.full_text);
        }
    }

    protected class ImageCell extends RecyclerView.ViewHolder {
        ImageView image;
        CircularProgressBar mProgress;

        ImageCell(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            mProgress = itemView.findViewById(R.id.progressBar);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Ad cell: the headline view is registered with the ad view in the constructor so setNativeAd
     * can bind it, and the card is made visible in the load callback.
     */
    protected class AdHolder extends RecyclerView.ViewHolder {
        UnifiedNativeAdView adView;
        CardView adcard;

        AdHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
            adcard = itemView.findViewById(R.id.adcard);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        }

        void load() {
            // The ad unit id is read from a string resource on each load.
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_ad));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    adcard.setVisibility(View.VISIBLE);
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    // setNativeAd comes after the headline text is set and attaches the ad to this
                    // view so the ad library can record its impressions and clicks.
                    adView.setNativeAd(nativeAd);
                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        }
    }
}
