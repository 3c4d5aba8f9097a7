/*
 * Shows a growing list of Category objects as tiles, each with its name and an image loaded
 * through GlideImageLoader. Items are only ever appended, through addAll, which notifies the
 * RecyclerView of the new range alone. The nested ClickListener and RecyclerTouchListener add
 * nothing to FramesAdapter's versions; they give the other adapters types under this name to
 * extend.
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
import com.callavio.telugustatus.customframe.FramesAdapter;
import com.callavio.telugustatus.models.Category;
import com.callavio.telugustatus.ui.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The category grid: one tile per category, its image and name. Taps come through
 * RecyclerTouchListener with the tile's position.
 */
public class AllCatAdapter extends RecyclerView.Adapter<AllCatAdapter.CatView> {

    private Context context;
    private List<Category> categories = new ArrayList<>();

    public AllCatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after the current items and reports only the inserted range. For example, adding 5
     * to 10 existing items notifies positions 10 to 14, so the existing tiles are not rebound.
     */
    public void addAll(List<Category> list) {
        int start = categories.size();
        categories.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CatView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot set to false, leaving it to
        // RecyclerView to attach the view.
        return new CatView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CatView holder, int position) {
        Category category = categories.get(position);
        holder.catname.setText(category.getName());
        // Built again on each bind; a failed load shows the same placeholder drawable that is
        // shown while the image loads.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        new GlideImageLoader(holder.catimage).loadSimple(category.getImage(), options);
    }

    public static class CatView extends RecyclerView.ViewHolder {
        ImageView catimage;
        TextView catname;

        CatView(View itemView) {
            super(itemView);
            catimage = itemView.findViewById(R.id.catimage);
            catname = itemView.findViewById(R.id.catname);
        }
    }

    /**
     * Empty: it only makes FramesAdapter's callbacks available under this adapter's name.
     */
    public interface ClickListener extends FramesAdapter.ClickListener {
    }

    /** FramesAdapter's touch listener: a tap is onClick, a long press onLongClick, with the position. */
    public static class RecyclerTouchListener extends FramesAdapter.RecyclerTouchListener {
        /**
         * Accepts only this adapter's ClickListener; all touch handling comes from
         * FramesAdapter.RecyclerTouchListener.
         */
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
