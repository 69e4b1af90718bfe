/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;



/** An icon with its label under it. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the offer's title and icon; a click opens the offer's link. */
    public void applyFromAppCpaAppInfo(AppInfo info) {
        setText(info.title);
        setCompoundDrawablesWithIntrinsicBounds(null,
                info.iconBitmap != null ? new BitmapDrawable(getResources(), info.iconBitmap) : null, null, null);
        setTag(info);
        setOnClickListener(v -> getContext().startActivity(info.intent));
    }
}
