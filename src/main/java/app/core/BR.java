package app.core;

/**
 * The app's binding variable ids that setVariable implementations compare against; _all is 0.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adapter = 2;

  public static final int article = 3;

  public static final int buttonAction = 4;

  public static final int clickHandler = 5;

  public static final int discoverViewModel = 6;

  public static final int game = 7;

  public static final int handler = 8;

  public static final int item = 9;

  public static final int itemViewModel = 10;

  public static final int job = 11;

  public static final int listItemPosition = 12;

  public static final int listener = 13;

  public static final int locationText = 14;

  public static final int position = 15;

  public static final int presenter = 16;

  public static final int radiusMiles = 17;

  public static final int searchAdapter = 18;

  public static final int searchText = 19;

  public static final int title = 20;

  public static final int uiState = 21;

  public static final int viewModel = 22;

  public static final int bible = 23;

  public static final int data = 24;

  public static final int model = 25;
}
