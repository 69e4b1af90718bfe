/*
 * Stand-in for org.zakariya.stickyheaders.StickyHeaderLayoutManager (see SectioningAdapter here);
 * no registry serves it. Lays a SectioningAdapter's headers and items out in one vertical list;
 * headers scroll with their items instead of sticking to the top.
 */
package org.zakariya.stickyheaders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager's vertical constructor does not read its context.
        super((Context) null);
    }
}
