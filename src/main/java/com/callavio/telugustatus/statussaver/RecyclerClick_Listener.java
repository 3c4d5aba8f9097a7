package com.callavio.telugustatus.statussaver;

import com.callavio.telugustatus.customframe.FramesAdapter;

/** onClick and onLongClick of a row, with its position. */
public interface RecyclerClick_Listener extends FramesAdapter.ClickListener {
}
