/*
 * A LinearLayout that keeps its own checked flag and pushes it down to any direct children that
 * implement Checkable, so a whole row can act as one checkable item.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is stored before children are updated, so isChecked reports the new state even
        // while children react to it.
        this.checked = checked;
        View child;
        // Only direct children are visited; a Checkable nested inside a child ViewGroup is not
        // reached.
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(this.checked);
            }
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked so that toggling also propagates to the children.
        setChecked(!checked);
    }

}
