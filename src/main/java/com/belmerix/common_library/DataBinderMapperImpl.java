/*
 * Resolves this module's data binding layouts to their generated binding classes. The view's
 * resource layout id is first narrowed through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * constant. The root tag is then checked against the expected "layout/<name>_0" string before the
 * matching binding class is built. getLayoutId goes the other way, from tag string to resource id,
 * and convertBrIdToString turns variable ids back into names. Layouts not listed here yield null
 * or 0, which leaves them to the mappers returned by collectDependencies.
 */
package com.belmerix.common_library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.databinding.ImageShareCropFragmentBindingImpl;
import com.belmerix.common_library.databinding.ImageShareMainFragmentBindingImpl;
import com.belmerix.common_library.databinding.LayoutControlListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutImageListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutSelectableImageListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutTextSettingsListItemBindingImpl;
import com.belmerix.common_library.databinding.ViewAlertContentBindingImpl;
import com.belmerix.common_library.databinding.ViewAlertListOfOptionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder 0 means "not one of this module's layouts".
   */
  private static final int LAYOUT_IMAGESHARECROPFRAGMENT = 1;

  private static final int LAYOUT_IMAGESHAREMAINFRAGMENT = 2;

  private static final int LAYOUT_LAYOUTCONTROLLISTITEM = 3;

  private static final int LAYOUT_LAYOUTIMAGELISTITEM = 4;

  private static final int LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM = 5;

  private static final int LAYOUT_LAYOUTTEXTSETTINGSLISTITEM = 6;

  private static final int LAYOUT_VIEWALERTCONTENT = 7;

  private static final int LAYOUT_VIEWALERTLISTOFOPTIONS = 8;

  /**
   * Capacity 8 matches the eight layouts registered in the static block below; keys are resource
   * layout ids and values are the local constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_share_crop_fragment, LAYOUT_IMAGESHARECROPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_share_main_fragment, LAYOUT_IMAGESHAREMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_control_list_item, LAYOUT_LAYOUTCONTROLLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_list_item, LAYOUT_LAYOUTIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selectable_image_list_item, LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_settings_list_item, LAYOUT_LAYOUTTEXTSETTINGSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alert_content, LAYOUT_VIEWALERTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alert_list_of_options, LAYOUT_VIEWALERTLISTOFOPTIONS);
  }

  /**
   * Returns the mappers of the base adapters library and two other modules, so layouts and
   * variables they own can be resolved alongside this module's; each call builds a new list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a view inflated from R.layout.view_alert_content maps to 7 and, if its tag is
    // "layout/view_alert_content_0", becomes a ViewAlertContentBindingImpl; an unregistered layout
    // id maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag can't be matched to a variant, so this is
      // treated as an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IMAGESHARECROPFRAGMENT: {
          // Each case accepts only the single variant tag ending in _0; any other non-null tag
          // throws instead of producing a binding of the wrong type.
          if ("layout/image_share_crop_fragment_0".equals(tag)) {
            return new ImageShareCropFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_share_crop_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESHAREMAINFRAGMENT: {
          if ("layout/image_share_main_fragment_0".equals(tag)) {
            return new ImageShareMainFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_share_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLISTITEM: {
          if ("layout/layout_control_list_item_0".equals(tag)) {
            return new LayoutControlListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_control_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGELISTITEM: {
          if ("layout/layout_image_list_item_0".equals(tag)) {
            return new LayoutImageListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM: {
          if ("layout/layout_selectable_image_list_item_0".equals(tag)) {
            return new LayoutSelectableImageListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_selectable_image_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEXTSETTINGSLISTITEM: {
          if ("layout/layout_text_settings_list_item_0".equals(tag)) {
            return new LayoutTextSettingsListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_text_settings_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALERTCONTENT: {
          if ("layout/view_alert_content_0".equals(tag)) {
            return new ViewAlertContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_alert_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALERTLISTOFOPTIONS: {
          if ("layout/view_alert_list_of_options_0".equals(tag)) {
            return new ViewAlertListOfOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_alert_list_of_options is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not one of this module's eight; mismatches for its own
    // layouts throw above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value the lookup table uses for "not found".
    if (tag == null) {
      return 0;
    }
    // Example: "layout/image_share_crop_fragment_0" gives R.layout.image_share_crop_fragment; the
    // value is unboxed only after the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 11 map to names; any other id, such as 12, gives null, since SparseArray.get
    // returns null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Handles layouts whose root is several views. For this module's layouts it never returns a
   * binding: it only checks that the first view has a tag and then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array has no first view to read a tag from, so this returns before views[0]
    // is indexed.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Capacity 12 covers the twelve ids 0 to 11 registered below.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "controlsAdapter");
      sKeys.put(2, "controlsLayoutManager");
      sKeys.put(3, "image");
      sKeys.put(4, "listItemClickCallback");
      sKeys.put(5, "listItemData");
      sKeys.put(6, "optionsAdapter");
      sKeys.put(7, "photosAdapter");
      sKeys.put(8, "previewUri");
      sKeys.put(9, "textSettingsAdapter");
      sKeys.put(10, "textSettingsLayoutManager");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: each variant tag maps back to its resource layout
   * id, and the tag checks in getDataBinder use these same eight strings.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/image_share_crop_fragment_0", R.layout.image_share_crop_fragment);
      sKeys.put("layout/image_share_main_fragment_0", R.layout.image_share_main_fragment);
      sKeys.put("layout/layout_control_list_item_0", R.layout.layout_control_list_item);
      sKeys.put("layout/layout_image_list_item_0", R.layout.layout_image_list_item);
      sKeys.put("layout/layout_selectable_image_list_item_0", R.layout.layout_selectable_image_list_item);
      sKeys.put("layout/layout_text_settings_list_item_0", R.layout.layout_text_settings_list_item);
      sKeys.put("layout/view_alert_content_0", R.layout.view_alert_content);
      sKeys.put("layout/view_alert_list_of_options_0", R.layout.view_alert_list_of_options);
    }
  }
}
