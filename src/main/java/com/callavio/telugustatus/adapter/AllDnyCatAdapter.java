/*
 * Lists DynCat cards in a RecyclerView, each showing only the card's link text. Items are appended
 * through addAll, which notifies only the new range. Tap and long-press handling comes from the
 * inherited RecyclerTouchListener chain, which ends at FramesAdapter.
 */
package com.callavio.telugustatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.models.DynCat;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's dynamic cards, one per DynCat, showing where the card leads; what a tap does is
 * decided by the caller from the card's where value.
 */
public class AllDnyCatAdapter extends RecyclerView.Adapter<AllDnyCatAdapter.DynView> {

    private Context context;
    private List<DynCat> dynCats = new ArrayList<>();

    public AllDnyCatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Never copies or clears: each call adds after the existing items, so passing the same list
     * twice shows every card twice.
     */
    public void addAll(List<DynCat> list) {
        int start = dynCats.size();
        dynCats.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return dynCats.size();
    }

    @Override
    public DynView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dyn_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(DynView holder, int position) {
        // The label is the card's link value; the item's other fields are not bound.
        holder.name.setText(dynCats.get(position).getLink());
    }

    public static class DynView extends RecyclerView.ViewHolder {
        TextView name;

        DynView(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Extends AllCatAdapter.ClickListener, which extends FramesAdapter.ClickListener, so a
     * listener of this type is also accepted by those adapters' touch listeners.
     */
    public interface ClickListener extends AllCatAdapter.ClickListener {
    }

    /**
     * Only narrows the constructor to this adapter's ClickListener; the touch handling is
     * inherited.
     */
    public static class RecyclerTouchListener extends AllCatAdapter.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
