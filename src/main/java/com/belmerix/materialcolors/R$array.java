/*
 * Holds nine mutable public static int ids, one for each level that MaterialColors.MaterialArray
 * reads a color array from.
 */
package com.belmerix.materialcolors;

public final class R$array {
    public static int md100Colors = 2130903058;
    public static int md200Colors = 2130903059;
    public static int md300Colors = 2130903060;
    public static int md400Colors = 2130903061;
    public static int md500Colors = 2130903062;
    public static int md600Colors = 2130903063;
    public static int md700Colors = 2130903064;
    public static int md800Colors = 2130903065;
    public static int md900Colors = 2130903066;
}
