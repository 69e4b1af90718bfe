/*
 * Resolves data-binding classes for this module's layouts: a layout resource id maps to a small
 * internal number, and the view's tag confirms which binding to build, here only
 * ActivityMwArticleBinding for spoco_activity_mw_article. It also maps tags back to layout ids,
 * names binding-variable ids, and lists the mappers of the libraries it depends on so lookups can
 * continue in them.
 */
package com.belmerix.spoco.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.ActivityMwArticleBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout id to internal number; SparseIntArray.get returns 0 for an unknown id, which
     * getDataBinder treats as a layout not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // These mappers are returned so that layouts not found here can be resolved by them.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
        arrayList.add(new com.belmerix.launcher3.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        layoutIds.put(R.layout.spoco_activity_mw_article, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId == 1) {
                // Only the tag ending in _0 is accepted; a tagged view carrying any other tag is
                // rejected rather than bound to the wrong class.
                if ("layout/spoco_activity_mw_article_0".equals(tag)) {
                    return new ActivityMwArticleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for spoco_activity_mw_article is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // It throws only when views is non-empty, the layout is known here and the first view has
        // no tag; in every other case it returns null, so no layout of this module is bound from
        // several root views.
        if (!(views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag gives 0, the same no-layout value that layoutIds uses.
        if (tag == null || (tmpVal = (Integer) LayoutIdMap.layoutIdByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // An unknown id gives null from SparseArray.get.
        return (String) BrIdMap.brIdNames.get(localId);
    }

    private static abstract class BrIdMap {
        static final SparseArray brIdNames = new SparseArray(2);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "adapter");
        }
    }

    private static abstract class LayoutIdMap {
        static final HashMap layoutIdByTag = new HashMap(1);

        static {
            layoutIdByTag.put("layout/spoco_activity_mw_article_0", Integer.valueOf(R.layout.spoco_activity_mw_article));
        }
    }
}
