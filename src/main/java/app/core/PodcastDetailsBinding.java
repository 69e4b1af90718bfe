/*
 * View binding for the sort and filter sheet. Each option is a LinearLayout row with an ImageView
 * check mark, giving fourteen views in seven pairs. inflate creates the layout and passes it to
 * bind. bind looks up every view by id in a fixed order, and the first one that is missing ends
 * the lookup and throws, naming that id. A binding therefore only exists when all fourteen views
 * were found.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvolor.casts.lib.R;

/**
 * View binding of the sort and filter sheet of a podcast's episodes (layout casts_podcast_details_filter).
 */
public final class PodcastDetailsBinding implements ViewBinding {
  /**
   * In bind, the layout's root view is cast to LinearLayout, so a layout whose root is another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The rows sortDefault, sortNewestFirst and sortOldestFirst, each with a matching check mark
   * below, are the sort options.
   */
  @NonNull
  public final LinearLayout sortDefault;

  @NonNull
  public final ImageView sortDefaultCheck;

  @NonNull
  public final LinearLayout sortNewestFirst;

  @NonNull
  public final ImageView sortNewestFirstCheck;

  @NonNull
  public final LinearLayout sortOldestFirst;

  @NonNull
  public final ImageView sortOldestFirstCheck;

  /**
   * The rows filterAll, filterUnPlayed, filterDownloaded and filterFavorite, each with a matching
   * check mark below, are the filter options.
   */
  @NonNull
  public final LinearLayout filterAll;

  @NonNull
  public final ImageView filterAllCheck;

  @NonNull
  public final LinearLayout filterUnPlayed;

  @NonNull
  public final ImageView filterUnPlayedCheck;

  @NonNull
  public final LinearLayout filterDownloaded;

  @NonNull
  public final ImageView filterDownloadedCheck;

  @NonNull
  public final LinearLayout filterFavorite;

  @NonNull
  public final ImageView filterFavoriteCheck;

  /**
   * Private, so the only way to get a binding is through bind, after every view has been found.
   */
  private PodcastDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sortDefault, @NonNull ImageView sortDefaultCheck, @NonNull LinearLayout sortNewestFirst, @NonNull ImageView sortNewestFirstCheck, @NonNull LinearLayout sortOldestFirst, @NonNull ImageView sortOldestFirstCheck, @NonNull LinearLayout filterAll, @NonNull ImageView filterAllCheck, @NonNull LinearLayout filterUnPlayed, @NonNull ImageView filterUnPlayedCheck, @NonNull LinearLayout filterDownloaded, @NonNull ImageView filterDownloadedCheck, @NonNull LinearLayout filterFavorite, @NonNull ImageView filterFavoriteCheck) {
    this.rootView = rootView;
    this.sortDefault = sortDefault;
    this.sortDefaultCheck = sortDefaultCheck;
    this.sortNewestFirst = sortNewestFirst;
    this.sortNewestFirstCheck = sortNewestFirstCheck;
    this.sortOldestFirst = sortOldestFirst;
    this.sortOldestFirstCheck = sortOldestFirstCheck;
    this.filterAll = filterAll;
    this.filterAllCheck = filterAllCheck;
    this.filterUnPlayed = filterUnPlayed;
    this.filterUnPlayedCheck = filterUnPlayedCheck;
    this.filterDownloaded = filterDownloaded;
    this.filterDownloadedCheck = filterDownloadedCheck;
    this.filterFavorite = filterFavorite;
    this.filterFavoriteCheck = filterFavoriteCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply the root's layout params without
    // adding it yet; with attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.casts_podcast_details_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the view is attached, so an attached view that lacks an id still
    // throws here.
    return bind(root);
  }

  @NonNull
  public static PodcastDetailsBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so when a lookup fails it names the missing view
    // in the error.
    int id;
    // The labelled block lets any failed lookup break straight out to the throw below; finding
    // every view returns from inside the block.
    missingId: {
      // The sort rows and their check marks come first, in the order the fields are declared.
      id = R.id.sort_default;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id.
      LinearLayout sortDefault = ViewBindings.findChildViewById(rootView, id);
      if (sortDefault == null) {
        break missingId;
      }

      id = R.id.sort_default_check;
      ImageView sortDefaultCheck = ViewBindings.findChildViewById(rootView, id);
      if (sortDefaultCheck == null) {
        break missingId;
      }

      id = R.id.sort_newest_first;
      LinearLayout sortNewestFirst = ViewBindings.findChildViewById(rootView, id);
      if (sortNewestFirst == null) {
        break missingId;
      }

      id = R.id.sort_newest_first_check;
      ImageView sortNewestFirstCheck = ViewBindings.findChildViewById(rootView, id);
      if (sortNewestFirstCheck == null) {
        break missingId;
      }

      id = R.id.sort_oldest_first;
      LinearLayout sortOldestFirst = ViewBindings.findChildViewById(rootView, id);
      if (sortOldestFirst == null) {
        break missingId;
      }

      id = R.id.sort_oldest_first_check;
      ImageView sortOldestFirstCheck = ViewBindings.findChildViewById(rootView, id);
      if (sortOldestFirstCheck == null) {
        break missingId;
      }

      // The filter rows and their check marks follow, in the same row-then-check order.
      id = R.id.filter_all;
      LinearLayout filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_all_check;
      ImageView filterAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (filterAllCheck == null) {
        break missingId;
      }

      id = R.id.filter_un_played;
      LinearLayout filterUnPlayed = ViewBindings.findChildViewById(rootView, id);
      if (filterUnPlayed == null) {
        break missingId;
      }

      id = R.id.filter_un_played_check;
      ImageView filterUnPlayedCheck = ViewBindings.findChildViewById(rootView, id);
      if (filterUnPlayedCheck == null) {
        break missingId;
      }

      id = R.id.filter_downloaded;
      LinearLayout filterDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (filterDownloaded == null) {
        break missingId;
      }

      id = R.id.filter_downloaded_check;
      ImageView filterDownloadedCheck = ViewBindings.findChildViewById(rootView, id);
      if (filterDownloadedCheck == null) {
        break missingId;
      }

      id = R.id.filter_favorite;
      LinearLayout filterFavorite = ViewBindings.findChildViewById(rootView, id);
      if (filterFavorite == null) {
        break missingId;
      }

      id = R.id.filter_favorite_check;
      ImageView filterFavoriteCheck = ViewBindings.findChildViewById(rootView, id);
      if (filterFavoriteCheck == null) {
        break missingId;
      }

      // All fourteen views were found, so it is safe to build the binding with the root cast to
      // LinearLayout.
      return new PodcastDetailsBinding((LinearLayout) rootView, sortDefault, sortDefaultCheck, sortNewestFirst, sortNewestFirstCheck, sortOldestFirst, sortOldestFirstCheck, filterAll, filterAllCheck, filterUnPlayed, filterUnPlayedCheck, filterDownloaded, filterDownloadedCheck, filterFavorite, filterFavoriteCheck);
    }
    // getResourceName gives the full name in the form package:id/name, which is easier to read in
    // a crash than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here when binding, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
