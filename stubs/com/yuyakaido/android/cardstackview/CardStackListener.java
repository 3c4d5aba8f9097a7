package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * Stand-in for CardStackView's CardStackListener (com.yuyakaido.android.cardstackview): told
 * what happens to the top card.
 */
public interface CardStackListener {

    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
