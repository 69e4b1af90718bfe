/*
 * A LinearLayout whose two-argument constructor passes the cardViewStyle theme attribute as the
 * default style; it adds no other behavior.
 */
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

import carbon.R;

public class CardView extends LinearLayout {

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cardViewStyle);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
