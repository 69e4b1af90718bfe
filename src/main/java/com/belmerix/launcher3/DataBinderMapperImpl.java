/*
 * Data-binding mapper for this module that creates no bindings of its own: both getDataBinder
 * overloads return null on every path that does not throw, and layout lookups go through an empty
 * map. The real binding lookups come from the two mappers returned by collectDependencies, which
 * the data binding framework consults alongside this one.
 */
package com.belmerix.launcher3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Built empty in the static block, so get returns 0 for every id, and the tag checks below are
   * reached only if entries are added here.
   */
  private static final SparseIntArray tagRequiredIds;

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int id) {
    int minId = 0;
    int localizedId = tagRequiredIds.get(id);
    if (localizedId > minId) {
      Object tag = view.getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int id) {
    int minId = 0;
    // Null or empty arrays return before views[0] is read, so index 0 can't go out of bounds.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedId = tagRequiredIds.get(id);
    if (localizedId > minId) {
      Object tag = views[minId].getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags give 0, as do unknown tags; with the empty map below every tag currently resolves
    // to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIds.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; SparseArray.get returns null for any other id.
    return (String) BrIdNames.brIdMap.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    return result;
  }

  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  private static class LayoutIds {
        static final HashMap layoutIdMap = new HashMap<>(0);
  }

  private static class BrIdNames {

    /**
     * Capacity 1 matches the single entry put in the static block.
     */
    static final SparseArray brIdMap = new SparseArray<>(1);
    static {
        brIdMap.put(0, "_all");
    }
  }
}
