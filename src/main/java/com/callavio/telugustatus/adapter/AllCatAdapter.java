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

import com.bumptech.glide.request.RequestOptions;
import com.callavio.telugustatus.R;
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
        return new CatView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CatView holder, int position) {
        Category category = categories.get(position);
        holder.catname.setText(category.getName());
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

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * A single tap is reported through onClick and a long press through onLongClick, both with the
     * adapter position of the child under the touch.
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
