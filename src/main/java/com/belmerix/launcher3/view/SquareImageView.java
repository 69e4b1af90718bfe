/*
 * An image view that replaces its measured height with its measured width, so the width constraint
 * alone sets a square size.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height comes from width only; for example, a measurement of 300 by 500 becomes 300 by
        // 300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
