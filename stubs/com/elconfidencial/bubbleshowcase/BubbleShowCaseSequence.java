package com.elconfidencial.bubbleshowcase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BubbleShowCaseSequence (com.elconfidencial.bubbleshowcase): shows its steps one
 * after another, each once the one before is dismissed.
 */
public class BubbleShowCaseSequence {

    private final List<BubbleShowCaseBuilder> builders = new ArrayList<>();

    public BubbleShowCaseSequence addShowCase(BubbleShowCaseBuilder builder) {
        builders.add(builder);
        return this;
    }

    public void show() {
        show(0);
    }

    private void show(final int index) {
        if (index >= builders.size()) {
            return;
        }
        BubbleShowCaseBuilder builder = builders.get(index);
        builder.onDismissed = new Runnable() {
            @Override
            public void run() {
                show(index + 1);
            }
        };
        builder.show();
    }
}
