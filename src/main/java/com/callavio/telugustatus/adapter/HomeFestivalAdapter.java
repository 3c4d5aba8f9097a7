/*
 * Shows a list of StatusReadNew items. An item of type 2 is drawn as an image loaded from its
 * status field; any other type is shown as its status text. addAll appends items and notifies only
 * the new range. Image loading goes through GlideImageLoader, with a placeholder drawable both
 * while loading and on error.
 */
package com.callavio.telugustatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.ui.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of related statuses under an image detail: an image status shows its image, a text
 * status its text.
 */
public class HomeFestivalAdapter extends RecyclerView.Adapter<HomeFestivalAdapter.FestivalView> {

    private Context context;
    boolean all;
    private List<StatusReadNew> statuses = new ArrayList<>();

    public HomeFestivalAdapter(Context context, boolean all) {
        this.context = context;
        this.all = all;
    }

    /**
     * Appends after the current items; adding 3 to 4 existing items notifies positions 4 to 6.
     */
    public void addAll(List<StatusReadNew> list) {
        int start = statuses.size();
        statuses.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public FestivalView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FestivalView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_festival, parent, false));
    }

    @Override
    public void onBindViewHolder(FestivalView holder, int position) {
        StatusReadNew status = statuses.get(position);
        // For type 2 the status field holds the image URL, so it goes to the loader. A type 1
        // status, for example, puts its words into full_text instead.
        if (status.getType() == 2) {
            // Visibility is set in both branches because holders are recycled: a text row reused
            // for an image would otherwise keep showing its old text.
            holder.text.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
            new GlideImageLoader(holder.image).loadSimple(status.getStatus(), options);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(status.getStatus());
        }
    }

    public static class FestivalView extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        FestivalView(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            // The text view uses the id full_text, not text.
            text = itemView.findViewById(R.id.full_text);
        }
    }

    public interface ClickListener extends AllCatAdapter.ClickListener {
    }

    public static class RecyclerTouchListener extends AllCatAdapter.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
