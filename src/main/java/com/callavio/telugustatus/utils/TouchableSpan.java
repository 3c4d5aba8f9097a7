/*
 * Abstract ClickableSpan base for clickable words: subclasses supply onClick, the word and the
 * pressed flag travel with the span, and drawing takes its color from static fields of
 * CustomStatus.
 */
package com.callavio.telugustatus.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.callavio.telugustatus.CustomStatus;

public abstract class TouchableSpan extends ClickableSpan {
    public boolean mIsPressed = false;
    public int mPressedBackgroundColor;
    public int mPressedTextColor;
    public int mNormalTextColor;
    public boolean first = false;
    public String word;

    public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, String word) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mPressedBackgroundColor = pressedBackgroundColor;
        this.word = word;
    }


    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    public boolean getPressed() {
        return mIsPressed;
    }

    public static int getSelectedColor() {
       return CustomStatus.selectedColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Color is applied only on a draw where first is true, and then first is cleared, so later
        // draws keep the link color set by super until first is set again.
        if (first) {
            ds.setColor(mIsPressed ? CustomStatus.secondaryColor : CustomStatus.selectedColor);
            first = false;
        }
        ds.setUnderlineText(false);

    }
}
