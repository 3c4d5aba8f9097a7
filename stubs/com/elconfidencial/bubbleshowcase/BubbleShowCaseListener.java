package com.elconfidencial.bubbleshowcase;

/**
 * Stand-in for BubbleShowCaseListener (com.elconfidencial.bubbleshowcase): told which part of a
 * showing bubble was tapped.
 */
public interface BubbleShowCaseListener {

    void onTargetClick(BubbleShowCase bubbleShowCase);

    void onCloseActionImageClick(BubbleShowCase bubbleShowCase);

    void onBackgroundDimClick(BubbleShowCase bubbleShowCase);

    void onBubbleClick(BubbleShowCase bubbleShowCase);
}
