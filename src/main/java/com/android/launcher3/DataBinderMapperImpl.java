/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, and that code picks a case in
 * getDataBinder. The view's tag must then equal the expected "layout/<name>_0" string before the
 * matching binding is built. getLayoutId works the other way, from tag string to resource id, and
 * convertBrIdToString turns a binding-variable id into its name. collectDependencies supplies
 * further mappers, and every lookup table is static and filled once in a static initializer.
 */
package com.android.launcher3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.databinding.ActivityMoreAppsBindingImpl;
import com.android.launcher3.databinding.ActivityMoreAppsDividerBindingImpl;
import com.android.launcher3.databinding.ActivityMoreAppsItemBindingImpl;
import com.android.launcher3.databinding.ActivityWelcomeBindingImpl;
import com.android.launcher3.databinding.ActivityWelcomeExtendedBindingImpl;
import com.android.launcher3.databinding.FragmentPagePreferredSourcesDividerBindingImpl;
import com.android.launcher3.databinding.FragmentPagePreferredSourcesItemBindingImpl;
import com.android.launcher3.databinding.FragmentSearchFeedItemMessageBindingImpl;
import com.android.launcher3.databinding.FragmentSimpleWelcomePageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYMOREAPPS = 1;

  private static final int LAYOUT_ACTIVITYMOREAPPSDIVIDER = 2;

  private static final int LAYOUT_ACTIVITYMOREAPPSITEM = 3;

  private static final int LAYOUT_ACTIVITYWELCOME = 4;

  private static final int LAYOUT_ACTIVITYWELCOMEEXTENDED = 5;

  private static final int LAYOUT_FRAGMENTPAGEPREFERREDSOURCESDIVIDER = 6;

  private static final int LAYOUT_FRAGMENTPAGEPREFERREDSOURCESITEM = 7;

  private static final int LAYOUT_FRAGMENTSEARCHFEEDITEMMESSAGE = 8;

  private static final int LAYOUT_FRAGMENTSIMPLEWELCOMEPAGE = 9;

  /**
   * Keyed by R.layout resource id and valued by the local codes above; the capacity of 9 matches
   * the nine entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each entry here must pair with a case in getDataBinder and with a tag in
    // InnerLayoutIdLookup; an id that is listed here but has no case falls through the switch and
    // yields null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_apps, LAYOUT_ACTIVITYMOREAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_apps_divider, LAYOUT_ACTIVITYMOREAPPSDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_apps_item, LAYOUT_ACTIVITYMOREAPPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome_extended, LAYOUT_ACTIVITYWELCOMEEXTENDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_preferred_sources_divider, LAYOUT_FRAGMENTPAGEPREFERREDSOURCESDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_preferred_sources_item, LAYOUT_FRAGMENTPAGEPREFERREDSOURCESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_feed_item_message, LAYOUT_FRAGMENTSEARCHFEEDITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simple_welcome_page, LAYOUT_FRAGMENTSIMPLEWELCOMEPAGE);
  }

  /**
   * Returns a new binding when layoutId belongs to this module and the view's tag matches, and
   * returns null for any layout id that is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id gives 0 and skips the whole block. Example: R.layout.activity_welcome maps to
    // 4, which selects the LAYOUT_ACTIVITYWELCOME case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be checked, so a known layout without a tag fails with
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMOREAPPS: {
          // Calling equals on the literal means a non-String tag simply compares false and then
          // reaches the IllegalArgumentException, which reports the tag it received; every case
          // below follows this same pattern.
          if ("layout/activity_more_apps_0".equals(tag)) {
            return new ActivityMoreAppsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREAPPSDIVIDER: {
          if ("layout/activity_more_apps_divider_0".equals(tag)) {
            return new ActivityMoreAppsDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_apps_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREAPPSITEM: {
          if ("layout/activity_more_apps_item_0".equals(tag)) {
            return new ActivityMoreAppsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_apps_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOMEEXTENDED: {
          if ("layout/activity_welcome_extended_0".equals(tag)) {
            return new ActivityWelcomeExtendedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome_extended is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEPREFERREDSOURCESDIVIDER: {
          if ("layout/fragment_page_preferred_sources_divider_0".equals(tag)) {
            return new FragmentPagePreferredSourcesDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_preferred_sources_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEPREFERREDSOURCESITEM: {
          if ("layout/fragment_page_preferred_sources_item_0".equals(tag)) {
            return new FragmentPagePreferredSourcesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_preferred_sources_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHFEEDITEMMESSAGE: {
          if ("layout/fragment_search_feed_item_message_0".equals(tag)) {
            return new FragmentSearchFeedItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_feed_item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLEWELCOMEPAGE: {
          if ("layout/fragment_simple_welcome_page_0".equals(tag)) {
            return new FragmentSimpleWelcomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_welcome_page is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and a known layout only has its first
   * root checked for a tag; no layout produces a binding through this path, so every non-throwing
   * call ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the tags of any other roots are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a layout tag to its R.layout id. Both a null tag and an unrecognized tag
   * give 0; for example, "layout/activity_welcome_0" returns R.layout.activity_welcome.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and unboxing that null directly would throw
    // NullPointerException, so the null case is mapped to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 34, and that null is returned to the
    // caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on every call, holding the androidx base-adapters mapper followed by
   * eleven mappers from other packages; the capacity of 12 equals the number added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garvolor.casts.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.common_library.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.ads.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.databinding.adapter.DataBinderMapperImpl());
    result.add(new com.belmerix.news.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.spoco.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.topic.widget.DataBinderMapperImpl());
    result.add(new com.belmerix.topic.widget.coronavirus.DataBinderMapperImpl());
    result.add(new com.belmerix.topic.widget.olympics.medals.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable names indexed by id, running from 0 for "_all" to 34; the capacity of 35
   * matches the entries. The table is filled on the first access to sKeys, because touching the
   * static field triggers the class's initialization.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // The ids are consecutive and the names are in sorted order, so each id equals the name's
      // position in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "activity");
      sKeys.put(3, "adapter");
      sKeys.put(4, "category");
      sKeys.put(5, "controlsAdapter");
      sKeys.put(6, "controlsLayoutManager");
      sKeys.put(7, "discoverHandlers");
      sKeys.put(8, "emptyMessage");
      sKeys.put(9, "game");
      sKeys.put(10, "image");
      sKeys.put(11, "item");
      sKeys.put(12, "items");
      sKeys.put(13, "job");
      sKeys.put(14, "listItemCallbacks");
      sKeys.put(15, "listItemClickCallback");
      sKeys.put(16, "listItemData");
      sKeys.put(17, "listItemPosition");
      sKeys.put(18, "locationRadius");
      sKeys.put(19, "locationText");
      sKeys.put(20, "optionsAdapter");
      sKeys.put(21, "photosAdapter");
      sKeys.put(22, "position");
      sKeys.put(23, "previewUri");
      sKeys.put(24, "searchAdapter");
      sKeys.put(25, "searchText");
      sKeys.put(26, "source");
      sKeys.put(27, "status");
      sKeys.put(28, "subtitleText");
      sKeys.put(29, "textSettingsAdapter");
      sKeys.put(30, "textSettingsLayoutManager");
      sKeys.put(31, "title");
      sKeys.put(32, "titleText");
      sKeys.put(33, "topic");
      sKeys.put(34, "viewModel");
    }
  }

  /**
   * Maps tag strings to R.layout ids for the same nine tags that getDataBinder accepts. It is
   * first initialized by a getLayoutId call with a non-null tag, because a null tag returns before
   * sKeys is touched.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_more_apps_0", com.android.launcher3.R.layout.activity_more_apps);
      sKeys.put("layout/activity_more_apps_divider_0", com.android.launcher3.R.layout.activity_more_apps_divider);
      sKeys.put("layout/activity_more_apps_item_0", com.android.launcher3.R.layout.activity_more_apps_item);
      sKeys.put("layout/activity_welcome_0", com.android.launcher3.R.layout.activity_welcome);
      sKeys.put("layout/activity_welcome_extended_0", com.android.launcher3.R.layout.activity_welcome_extended);
      sKeys.put("layout/fragment_page_preferred_sources_divider_0", com.android.launcher3.R.layout.fragment_page_preferred_sources_divider);
      sKeys.put("layout/fragment_page_preferred_sources_item_0", com.android.launcher3.R.layout.fragment_page_preferred_sources_item);
      sKeys.put("layout/fragment_search_feed_item_message_0", com.android.launcher3.R.layout.fragment_search_feed_item_message);
      sKeys.put("layout/fragment_simple_welcome_page_0", com.android.launcher3.R.layout.fragment_simple_welcome_page);
    }
  }
}
