/*
 * Turns a layout resource id plus the root view of an inflated layout into the matching
 * ViewDataBinding for the data binding library. getDataBinder first maps the resource id to a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then requires the root view's tag to
 * equal the "layout/<name>_0" string for that layout before constructing the binding class.
 * getLayoutId goes the other way, from a tag to a resource id, and convertBrIdToString names
 * binding variable ids. collectDependencies lists the base adapters library's mapper for the
 * library to consult as well.
 */
package com.garvolor.casts.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.BibleBindingImpl;
import app.core.BottomPlayerBindingImpl;
import app.core.DiscoverBinding2;
import app.core.GenreItemBinding;
import app.core.ImageCarouselBinding;
import app.core.FeedbackInputBindingImpl;
import app.core.FragmentGenreListBindingImpl;
import app.core.FragmentPodcastPlayerInfoBindingImpl;
import app.core.FragmentPodcastPlayerParentBindingImpl;
import app.core.FragmentSearchBindingImpl;
import app.core.GenreBindingImpl;
import app.core.MediaItemBindingImpl;
import app.core.NewsBindingImpl;
import app.core.PodcastPlayerBindingImpl;
import app.core.SettingsBindingImpl;
import app.core.ToolbarListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the podcast module's layout ids and root tags to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each constant names one case of the switch in getDataBinder; the values are not resource ids
   * and only need to be distinct and above zero. Adding a layout means a new constant here, a put
   * in the static block, a case with its tag in getDataBinder and the same tag in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_CASTSDIALOGFEEDBACKINPUT = 1;

  private static final int LAYOUT_CASTSFRAGMENTBOTTOMPLAYER = 2;

  private static final int LAYOUT_CASTSFRAGMENTDISCOVER = 3;

  private static final int LAYOUT_CASTSFRAGMENTGENRE = 4;

  private static final int LAYOUT_CASTSFRAGMENTGENRELIST = 5;

  private static final int LAYOUT_CASTSFRAGMENTNEWS = 6;

  private static final int LAYOUT_CASTSFRAGMENTPODCASTPLAYERINFO = 7;

  private static final int LAYOUT_CASTSFRAGMENTPODCASTPLAYERPARENT = 8;

  private static final int LAYOUT_CASTSFRAGMENTSEARCH = 9;

  private static final int LAYOUT_CASTSFRAGMENTSETTINGS = 10;

  private static final int LAYOUT_CASTSTOOLBARLIST = 11;

  private static final int LAYOUT_EPISODEITEM = 12;

  private static final int LAYOUT_ITEMMEDIA = 13;

  private static final int LAYOUT_K = 14;

  private static final int LAYOUT_Z = 15;

  private static final int LAYOUT_CASTSFRAGMENTHOME = 16;

  private static final int LAYOUT_ITEMGENRE = 17;

  private static final int LAYOUT_CASTSDISCOVERCAROUSEL = 18;

  private static final int LAYOUT_CASTSFRAGMENTPODCASTSHOW = 19;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // The switch works on these local constants, since case labels must be compile-time constants
    // and this keeps them independent of how R.layout ids are declared.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_dialog_feedback_input, LAYOUT_CASTSDIALOGFEEDBACKINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_bottom_player, LAYOUT_CASTSFRAGMENTBOTTOMPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_discover, LAYOUT_CASTSFRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_genre, LAYOUT_CASTSFRAGMENTGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_genre_list, LAYOUT_CASTSFRAGMENTGENRELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_news, LAYOUT_CASTSFRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_podcast_player_info, LAYOUT_CASTSFRAGMENTPODCASTPLAYERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_podcast_player_parent, LAYOUT_CASTSFRAGMENTPODCASTPLAYERPARENT);
    // R.layout.B shares the player parent's local id, so a view inflated from it goes through that
    // case and must carry the tag "layout/casts_fragment_podcast_player_parent_0"; getLayoutId for
    // that tag returns the player parent's id, not B.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.B, LAYOUT_CASTSFRAGMENTPODCASTPLAYERPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_search, LAYOUT_CASTSFRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_settings, LAYOUT_CASTSFRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_toolbar_list, LAYOUT_CASTSTOOLBARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.episode_item, LAYOUT_EPISODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media, LAYOUT_ITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.k, LAYOUT_K);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.z, LAYOUT_Z);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_home, LAYOUT_CASTSFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genre, LAYOUT_ITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_discover_carousel, LAYOUT_CASTSDISCOVERCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.casts_fragment_podcast_show, LAYOUT_CASTSFRAGMENTPODCASTSHOW);
  }

  /**
   * Returns null when the layout id is not in the lookup, telling the caller this mapper has no
   * binding for it. For a known id, a root with no tag throws RuntimeException and a tag for
   * another layout throws IllegalArgumentException naming the tag received. Example: item_media's
   * id gives 13, the tag must be "layout/item_media_0", and a MediaItemBindingImpl is built.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put in gets 0, which fails the test below and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked once before the switch, so every known layout fails the same way when
      // its root has no tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CASTSDIALOGFEEDBACKINPUT: {
          // The comparison is exact, suffix included; any other string, even the same name with
          // another suffix, is rejected.
          if ("layout/casts_dialog_feedback_input_0".equals(tag)) {
            return new FeedbackInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_dialog_feedback_input is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTBOTTOMPLAYER: {
          if ("layout/casts_fragment_bottom_player_0".equals(tag)) {
            return new BottomPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_bottom_player is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTDISCOVER: {
          if ("layout/casts_fragment_discover_0".equals(tag)) {
            return new DiscoverBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTGENRE: {
          if ("layout/casts_fragment_genre_0".equals(tag)) {
            return new GenreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTGENRELIST: {
          if ("layout/casts_fragment_genre_list_0".equals(tag)) {
            return new FragmentGenreListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_genre_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTNEWS: {
          if ("layout/casts_fragment_news_0".equals(tag)) {
            return new NewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_news is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTPODCASTPLAYERINFO: {
          if ("layout/casts_fragment_podcast_player_info_0".equals(tag)) {
            return new FragmentPodcastPlayerInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_podcast_player_info is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTPODCASTPLAYERPARENT: {
          if ("layout/casts_fragment_podcast_player_parent_0".equals(tag)) {
            return new FragmentPodcastPlayerParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_podcast_player_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTSEARCH: {
          if ("layout/casts_fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTSETTINGS: {
          if ("layout/casts_fragment_settings_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSTOOLBARLIST: {
          if ("layout/casts_toolbar_list_0".equals(tag)) {
            return new ToolbarListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_toolbar_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EPISODEITEM: {
          // episode_item and item_media are separate layouts with separate tag checks, but both
          // bind through MediaItemBindingImpl.
          if ("layout/episode_item_0".equals(tag)) {
            return new MediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIA: {
          if ("layout/item_media_0".equals(tag)) {
            return new MediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  LAYOUT_K: {
          if ("layout/k_0".equals(tag)) {
            return new BibleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for k is invalid. Received: " + tag);
        }
        case  LAYOUT_Z: {
          if ("layout/z_0".equals(tag)) {
            return new PodcastPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for z is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTHOME: {
          if ("layout/casts_fragment_home_0".equals(tag)) {
            // The binding class lives in the package shared and is not imported, hence the fully
            // qualified name.
            return new shared.PodcastFragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENRE: {
          if ("layout/item_genre_0".equals(tag)) {
            return new GenreItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSDISCOVERCAROUSEL: {
          if ("layout/casts_discover_carousel_0".equals(tag)) {
            return new ImageCarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_discover_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_CASTSFRAGMENTPODCASTSHOW: {
          if ("layout/casts_fragment_podcast_show_0".equals(tag)) {
            // Like the home binding, this class is named by its package, common, because it is not
            // imported.
            return new common.FragmentPodcastShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for casts_fragment_podcast_show is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the lookup: every local id from 1 to 19 has a case above that
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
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
   * The inverse of the tag checks: maps a root tag such as "layout/item_genre_0" to
   * R.layout.item_genre. A null or unknown tag gives 0, which getDataBinder also treats as no
   * layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, so a tag that is not a key cannot cause a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name; an id not in InnerBrLookup gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call with the one dependency, matching the initial capacity of 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the table in a nested class means it is built only when convertBrIdToString first
   * touches it, not when the mapper loads. Capacity 6 matches the six entries.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is the library's _all entry; the other ids map to the variable names item, viewModel,
      // bible, data and model.
      sKeys.put(0, "_all");
      sKeys.put(9, "item");
      sKeys.put(22, "viewModel");
      sKeys.put(23, "bible");
      sKeys.put(24, "data");
      sKeys.put(25, "model");
    }
  }

  /**
   * Tag to resource id, initialized on first use by getLayoutId like the table above. Its keys
   * must match the strings compared in getDataBinder character for character, or the two
   * directions disagree about a layout.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // These 19 entries mirror INTERNAL_LAYOUT_ID_LOOKUP, except that R.layout.B has no tag of
      // its own here.
      sKeys.put("layout/casts_dialog_feedback_input_0", com.garvolor.casts.lib.R.layout.casts_dialog_feedback_input);
      sKeys.put("layout/casts_fragment_bottom_player_0", com.garvolor.casts.lib.R.layout.casts_fragment_bottom_player);
      sKeys.put("layout/casts_fragment_discover_0", com.garvolor.casts.lib.R.layout.casts_fragment_discover);
      sKeys.put("layout/casts_fragment_genre_0", com.garvolor.casts.lib.R.layout.casts_fragment_genre);
      sKeys.put("layout/casts_fragment_genre_list_0", com.garvolor.casts.lib.R.layout.casts_fragment_genre_list);
      sKeys.put("layout/casts_fragment_news_0", com.garvolor.casts.lib.R.layout.casts_fragment_news);
      sKeys.put("layout/casts_fragment_podcast_player_info_0", com.garvolor.casts.lib.R.layout.casts_fragment_podcast_player_info);
      sKeys.put("layout/casts_fragment_podcast_player_parent_0", com.garvolor.casts.lib.R.layout.casts_fragment_podcast_player_parent);
      sKeys.put("layout/casts_fragment_search_0", com.garvolor.casts.lib.R.layout.casts_fragment_search);
      sKeys.put("layout/casts_fragment_settings_0", com.garvolor.casts.lib.R.layout.casts_fragment_settings);
      sKeys.put("layout/casts_toolbar_list_0", com.garvolor.casts.lib.R.layout.casts_toolbar_list);
      sKeys.put("layout/episode_item_0", com.garvolor.casts.lib.R.layout.episode_item);
      sKeys.put("layout/item_media_0", com.garvolor.casts.lib.R.layout.item_media);
      sKeys.put("layout/k_0", com.garvolor.casts.lib.R.layout.k);
      sKeys.put("layout/z_0", com.garvolor.casts.lib.R.layout.z);
      sKeys.put("layout/casts_fragment_home_0", com.garvolor.casts.lib.R.layout.casts_fragment_home);
      sKeys.put("layout/item_genre_0", com.garvolor.casts.lib.R.layout.item_genre);
      sKeys.put("layout/casts_discover_carousel_0", com.garvolor.casts.lib.R.layout.casts_discover_carousel);
      sKeys.put("layout/casts_fragment_podcast_show_0", com.garvolor.casts.lib.R.layout.casts_fragment_podcast_show);
    }
  }
}
