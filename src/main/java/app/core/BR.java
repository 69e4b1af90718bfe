package app.core;

/**
 * The app's binding variable ids that setVariable implementations compare against. The ids the
 * mappers' BR table holds come from there (item is 11, position 22); the names it lacks follow it.
 */
public class BR extends com.belmerix.common_library.BR {
  public static final int article = 35;

  public static final int buttonAction = 36;

  public static final int clickHandler = 37;

  public static final int discoverViewModel = 38;

  public static final int handler = 39;

  public static final int itemViewModel = 40;

  public static final int listener = 41;

  public static final int presenter = 42;

  public static final int radiusMiles = 43;

  public static final int uiState = 44;

  public static final int bible = 45;

  public static final int data = 46;

  public static final int model = 47;

  public static final int locationText = 48;
}
