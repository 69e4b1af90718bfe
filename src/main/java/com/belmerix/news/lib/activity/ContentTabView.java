package com.belmerix.news.lib.activity;

import android.view.View;

/** A screen that lists content rows and is told when one is tapped. */
public interface ContentTabView<T> extends com.belmerix.launcher3.view.OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
