/*
 * Binds status files to grid rows: each thumbnail is loaded by Glide from the item's Uri, and the
 * row's background shows whether its position is selected. Selected positions live in a
 * SparseBooleanArray that toggleSelection flips. getSelectedIds hands out that same array rather
 * than a copy, so callers see later toggles. updateData refills the held list in place and drops
 * the whole selection.
 */
package com.callavio.telugustatus.statussaver;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callavio.telugustatus.R;

import java.util.ArrayList;

/**
 * The grid of status files (thumbnails), with the rows selected by a long press marked.
 */
public class WAVideoAdapter extends RecyclerView.Adapter<WAVideoAdapter.ViewHolder> {
    private final FragmentActivity activity;
    /**
     * updateData runs clear before addAll, so the list it is given must be a different object from
     * this one; passing this list would leave the grid empty.
     */
    private final ArrayList<WAImageModel> arrayList;
    /**
     * Keyed by adapter position. toggleSelection deletes an entry on deselect instead of storing
     * false, so only true entries remain and size() is the selected count.
     */
    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public WAVideoAdapter(FragmentActivity activity, ArrayList<WAImageModel> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_wa_status, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(activity).load(arrayList.get(position).getUri()).centerCrop().into(holder.image);
        // Rows that are not selected are set back to transparent, because a recycled holder still
        // has the colour of the row it showed before.
        holder.itemView.setBackgroundColor(mSelectedItemsIds.get(position)
                ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public WAImageModel getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Toggling position 3 twice first puts (3, true), giving count 1, then deletes 3, giving count
     * 0. notifyItemChanged rebinds just that row so its colour updates.
     */
    public void toggleSelection(int position) {
        if (mSelectedItemsIds.get(position)) {
            mSelectedItemsIds.delete(position);
        } else {
            mSelectedItemsIds.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    // Shows the given files in place of the current ones; the old selection goes with them.
    public void updateData(ArrayList<WAImageModel> list) {
        arrayList.clear();
        arrayList.addAll(list);
        // The stored positions refer to the old list, so they are cleared; otherwise unrelated new
        // rows would show as selected.
        mSelectedItemsIds.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
