/*
 * Builds a one-entry ColorStateList whose empty state set matches every state, so the theme's
 * resolved colorPrimary is returned whatever the view's state.
 */
package carbon.drawable;

import android.content.Context;
import android.content.res.ColorStateList;

import carbon.R;

import app.core.CarbonAttributeUtils;

public class TintPrimaryColorStateList extends ColorStateList {

    public TintPrimaryColorStateList(Context context) {
        super(new int[][]{new int[]{}}, new int[]{CarbonAttributeUtils.resolveThemeColor(context, R.attr.colorPrimary)});
    }
}
