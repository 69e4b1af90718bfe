/*
 * Assigns a fixed integer id to each bindable variable name used by this module's data binding
 * layouts, so generated binding code can match on an int instead of a string;
 * ImageShareCropFragmentBindingImpl.setVariable, for example, compares the incoming id with
 * BR.image.
 */
package com.belmerix.common_library;

public class BR {
  /**
   * Id 0 is set apart from the named variables, which take distinct ids from 1 upward in
   * alphabetical order of their names.
   */
  public static final int _all = 0;

  public static final int action = 1;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int category = 4;

  public static final int controlsAdapter = 5;

  public static final int controlsLayoutManager = 6;

  public static final int discoverHandlers = 7;

  public static final int emptyMessage = 8;

  public static final int game = 9;

  public static final int image = 10;

  public static final int item = 11;

  public static final int items = 12;

  public static final int job = 13;

  public static final int listItemCallbacks = 14;

  public static final int listItemClickCallback = 15;

  public static final int listItemData = 16;

  public static final int listItemPosition = 17;

  public static final int locationRadius = 18;

  public static final int locationText = 19;

  public static final int optionsAdapter = 20;

  public static final int photosAdapter = 21;

  public static final int position = 22;

  public static final int previewUri = 23;

  public static final int searchAdapter = 24;

  public static final int searchText = 25;

  public static final int source = 26;

  public static final int status = 27;

  public static final int subtitleText = 28;

  public static final int textSettingsAdapter = 29;

  public static final int textSettingsLayoutManager = 30;

  public static final int title = 31;

  public static final int titleText = 32;

  public static final int topic = 33;

  /**
   * Ids must stay distinct, because a setVariable implementation takes a match on one id as the
   * sole sign of which variable it was given.
   */
  public static final int viewModel = 34;
}
