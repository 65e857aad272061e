/*
 * A HorizontalScrollView that adds nothing beyond two constructors, one for code and one for
 * inflation with XML attributes.
 */
package com.briledor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroll view that holds the picker's strip of chosen images.
 */
public class PagerViewer extends HorizontalScrollView {

    public PagerViewer(Context context) {
        super(context);
    }

    public PagerViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
