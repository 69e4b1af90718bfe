/*
 * Turns the olympic medals layouts into binding objects. A resource id is first mapped to local
 * constant 1 or 2, and then the root view's tag must equal that layout's "_0" tag before the
 * matching binding is built. getLayoutId maps those tags back to resource ids, and
 * convertBrIdToString names binding ids.
 */
package com.belmerix.topic.widget.olympics.medals;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.OlympicMedalsItemBinding;
import app.core.OlympicMedalsListBindingImpl;

/**
 * Maps the olympic medals widget's two data-bound layouts (the medals list and its country rows)
 * to their bindings; other ids return null so the dependent mappers can handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants begin at 1, since INTERNAL_LAYOUT_ID_LOOKUP reports an unknown id as 0.
   */
  private static final int LAYOUT_OLYMPICMEDALSCOUNTRYITEM = 1;

  private static final int LAYOUT_OLYMPICMEDALSLIST = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.olympic_medals_country_item, LAYOUT_OLYMPICMEDALSCOUNTRYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.olympic_medals_list, LAYOUT_OLYMPICMEDALSLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For olympic_medals_list with tag "layout/olympic_medals_list_0", this reaches case 2 and
    // returns OlympicMedalsListBindingImpl; the same layout with a null tag throws
    // RuntimeException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_OLYMPICMEDALSCOUNTRYITEM: {
          if ("layout/olympic_medals_country_item_0".equals(tag)) {
            return new OlympicMedalsItemBinding(component, view);
          }
          // A known layout with a foreign tag is an error, not a null result, so a mismatched root
          // view fails loudly.
          throw new IllegalArgumentException("The tag for olympic_medals_country_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OLYMPICMEDALSLIST: {
          if ("layout/olympic_medals_list_0".equals(tag)) {
            return new OlympicMedalsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for olympic_medals_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For view arrays only the tag of views[0] is checked, and the result is null for both
    // layouts.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null and unknown tags give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call builds a fresh list holding one base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // Binding id 11 is named "item" and 0 is "_all"; any other id gives null.
      sKeys.put(11, "item");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/olympic_medals_country_item_0", R.layout.olympic_medals_country_item);
      sKeys.put("layout/olympic_medals_list_0", R.layout.olympic_medals_list);
    }
  }
}
