package com.yuyakaido.android.cardstackview;

/**
 * Stand-in for CardStackView's Direction (com.yuyakaido.android.cardstackview).
 */
public enum Direction {
    /**
     * The library also offers the lists HORIZONTAL, VERTICAL and FREEDOM.
     */
    Left, Right, Top, Bottom
}
