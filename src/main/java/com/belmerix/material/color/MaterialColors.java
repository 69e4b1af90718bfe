/*
 * Builds one int color array from a chosen color-array resource, with optional caller colors
 * before and after it. MaterialArray ties each level to the resource id it reads from R$array.
 */
package com.belmerix.material.color;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.belmerix.materialcolors.R$array;

public abstract class MaterialColors {
    public enum MaterialArray {
        MD_100(R$array.md100Colors),
        MD_200(R$array.md200Colors),
        MD_300(R$array.md300Colors),
        MD_400(R$array.md400Colors),
        MD_500(R$array.md500Colors),
        MD_600(R$array.md600Colors),
        MD_700(R$array.md700Colors),
        MD_800(R$array.md800Colors),
        MD_900(R$array.md900Colors);

        private final int resId;

        private MaterialArray(int resId) {
            this.resId = resId;
        }
    }

    public static int[] getMaterialColors(Context context, MaterialArray materialArray,
                                          int[] leadingColors, int[] trailingColors) {
        // Null leading or trailing arrays count as empty, so their copy steps are skipped.
        int leadingColorCount = (leadingColors != null) ? leadingColors.length : 0;
        int trailingColorCount = (trailingColors != null) ? trailingColors.length : 0;
        TypedArray resArray = context.getResources().obtainTypedArray(materialArray.resId);
        int materialColorCount = resArray.length();

        // Example: 2 leading, 10 resource and 1 trailing colors give 13 slots. Resource colors
        // fill indices 2 to 11 and the trailing color goes to index 12.
        int[] materialColors = new int[leadingColorCount + trailingColorCount + materialColorCount];
        if (leadingColorCount > 0) {
            System.arraycopy(leadingColors, 0, materialColors, 0, leadingColorCount);
        }

        for (int i = 0; i < resArray.length(); i++) {
            // Undefined entries read as Color.TRANSPARENT.
            materialColors[i + leadingColorCount] = resArray.getColor(i, Color.TRANSPARENT);
        }

        if (trailingColorCount > 0) {
            System.arraycopy(trailingColors, 0, materialColors, (leadingColorCount + materialColorCount),
                    trailingColorCount);
        }

        // Recycled after its last read; the TypedArray must not be used after this.
        resArray.recycle();
        return materialColors;
    }
}
