/*
 * Shows video statuses as rows with the poster's name, a Glide thumbnail and the share count. A
 * tap on a row starts VideoActivity with the video URL. The share button stores the status in the
 * static statusread, opens a FrameShareBottomSheet with the status's details as arguments, and
 * rebinds that row once the sheet is destroyed so a changed share count appears. Items are only
 * appended, through addAll.
 */
package com.callavio.telugustatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callavio.telugustatus.Fragments.FrameShareBottomSheet;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.VideoActivity;
import com.callavio.telugustatus.models.StatusReadNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of video statuses: a tap plays the video in VideoActivity, the share button opens
 * FrameShareBottomSheet for it.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoView> {

    /**
     * The status whose share sheet is open; the sheet raises its share count.
     */
    public static StatusReadNew statusread;
    Context context;
    /**
     * The share sheets are shown on this manager; VideoFeed passes its child fragment manager,
     * which ties the sheets to that fragment.
     */
    FragmentManager fragmentManager;
    List<StatusReadNew> videos = new ArrayList<>();

    public VideoAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Appends after the current items and notifies only the new range; 2 items added to 4 notifies
     * positions 4 and 5.
     */
    public void addAll(List<StatusReadNew> items) {
        int start = videos.size();
        videos.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public VideoView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoView(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoView holder, int position) {
        // Final so the handlers below can use this row's status object itself, not the position it
        // was bound at.
        final StatusReadNew result = videos.get(position);
        holder.user_name.setText(result.getName());
        // a video status's status is its thumbnail
        Glide.with(context).load(result.getStatus()).into(holder.image);
        holder.post_share.setText(String.valueOf(result.getSharecount()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video field is the playable URL; the status field is only the thumbnail.
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("video", result.getVideo());
                context.startActivity(intent);
            }
        });

        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the sheet opens so the sheet can reach the status through this field;
                // it holds one status at a time, the one shared last.
                statusread = result;
                FrameShareBottomSheet sheet = new FrameShareBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putString("share", result.getVideo());
                bundle.putInt("id", result.getId());
                bundle.putInt("cat", result.getCat());
                bundle.putLong("time", result.getTime());
                bundle.putInt("sharecount", result.getSharecount());
                bundle.putString("message", result.getStatus());
                bundle.putInt("color", 1);
                bundle.putInt("pattern", 1);
                sheet.setArguments(bundle);
                // the sheet changes the status's share count: show it once the sheet is gone
                sheet.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // Finds the row again with indexOf instead of using the position from
                            // the bind, which may no longer match by the time the sheet closes.
                            notifyItemChanged(videos.indexOf(result));
                        }
                    }
                });
                // The sheet is added to fragmentManager under the tag "Share".
                sheet.show(fragmentManager, "Share");
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoView extends RecyclerView.ViewHolder {
        TextView user_name, post_share;
        ImageView image, play;
        Button shareView;

        VideoView(View itemView) {
            super(itemView);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            image = (ImageView) itemView.findViewById(R.id.image);
            post_share = (TextView) itemView.findViewById(R.id.post_share);
            play = (ImageView) itemView.findViewById(R.id.play);
            shareView = (Button) itemView.findViewById(R.id.shareView);
        }
    }
}
