/*
 * Holds six mutable public static int arrays of 2, 5, 7, 10, 12 and 2 values, each sorted in
 * ascending order. textAppearanceAttrs and dividerAttrs both begin with the same value.
 */
package com.belmerix.materialcolors;

public final class R$styleable {
  public static int[] colorViewAttrs = {2130969927, 2130970047};
  public static int[] textAppearanceAttrs = {16843173, 16843551, 16844359, 2130968676, 2130969536};
  public static int[] gridAttrs = {2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402};
  public static int[] toolbarAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969393, 2130969404, 2130969405, 2130969406, 2130970315};
  public static int[] tabLayoutAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
  public static int[] dividerAttrs = {16843173, 16844052};
}
