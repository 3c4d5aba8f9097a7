package com.callavio.telugustatus.statussaver;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.customframe.FramesAdapter;

/**
 * Turns taps and long presses on a RecyclerView's rows into onClick / onLongClick with the row's
 * position (FramesAdapter's touch listener).
 */
public class RecyclerTouchListener extends FramesAdapter.RecyclerTouchListener {

    /**
     * All gesture handling lives in FramesAdapter.RecyclerTouchListener; this class only narrows
     * the listener's type.
     */
    public RecyclerTouchListener(Context context, RecyclerView recyclerView, RecyclerClick_Listener clickListener) {
        super(context, recyclerView, clickListener);
    }
}
