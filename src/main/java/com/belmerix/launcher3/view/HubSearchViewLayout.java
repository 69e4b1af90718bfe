/*
 * A FrameLayout wrapper that inflates a layout holding a HubSearchView and exposes that inner
 * search bar to callers.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;

public class HubSearchViewLayout extends FrameLayout {

    private final HubSearchView hubSearchView;

    public HubSearchViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HubSearchViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.hub_search_view_layout, this);

        // The lookup only works after inflate has added the layout to this frame, so it must come
        // after that call.
        this.hubSearchView = findViewById(R.id.hub_search_view);
    }

    public HubSearchView getHubSearchView() {
        return hubSearchView;
    }

}
