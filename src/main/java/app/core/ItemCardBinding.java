/*
 * Holds direct references to the five views of a card item layout: two linear layouts, the card,
 * an icon and a label. A subclass finds these views and passes them to the constructor. The
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding and
 * keeps each view in a final public field for callers.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding
    {
        public final LinearLayout contentLayout;

        public final LinearLayout footerLayout;

        public final CardView cardView;

        public final ImageView iconView;

        public final TextView labelView;

        protected ItemCardBinding(Object bindingComponent, View root, int localFieldCount
          , LinearLayout contentLayout
          , LinearLayout footerLayout
          , CardView cardView
          , ImageView iconView
          , TextView labelView
        ) {
            // localFieldCount is passed through unchanged and fixes how many observable slots the
            // base binding tracks; the views are stored as given, with no null checks.
            super(bindingComponent, root, localFieldCount);
                this.contentLayout = contentLayout;
                this.footerLayout = footerLayout;
                this.cardView = cardView;
                this.iconView = iconView;
                this.labelView = labelView;
        }
        
    

        
}
