package com.callavio.telugustatus.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.models.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of categories: each tile shows the category's image and name.
 */
public class AllCatAdapter extends RecyclerView.Adapter<AllCatAdapter.CatView> {

    Context context;
    List<Category> catItems = new ArrayList<>();

    public AllCatAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Category> items) {
        int start = catItems.size();
        catItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public CatView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatView(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CatView holder, int position) {
        Category category = catItems.get(position);
        holder.catname.setText(category.getName());
        Glide.with(context).load(category.getImage()).into(holder.catimage);
    }

    @Override
    public int getItemCount() {
        return catItems.size();
    }

    static class CatView extends RecyclerView.ViewHolder {
        ImageView catimage;
        TextView catname;

        CatView(View itemView) {
            super(itemView);
            catimage = (ImageView) itemView.findViewById(R.id.catimage);
            catname = (TextView) itemView.findViewById(R.id.catname);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on a row into ClickListener calls with the row's position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
