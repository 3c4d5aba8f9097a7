package com.leo.simplearcloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for SimpleArcLoader (com.leo.simplearcloader): the app only places it in layouts and
 * shows or hides it, so it is the platform's spinning (indeterminate) progress circle.
 */
public class SimpleArcLoader extends ProgressBar {

    public SimpleArcLoader(Context context) {
        super(context);
    }

    public SimpleArcLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
