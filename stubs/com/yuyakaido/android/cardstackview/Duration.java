package com.yuyakaido.android.cardstackview;

/**
 * Stand-in for CardStackView's Duration (com.yuyakaido.android.cardstackview): animation lengths
 * in milliseconds.
 */
public enum Duration {
    Fast(100), Normal(200), Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
