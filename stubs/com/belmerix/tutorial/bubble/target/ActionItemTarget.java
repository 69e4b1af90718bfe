/* Stand-in (see Target.kt): a bubble target that is an action item of a toolbar, by its id. */
package com.belmerix.tutorial.bubble.target;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class ActionItemTarget implements Target {

    private final Toolbar toolbar;
    private final int itemId;

    public ActionItemTarget(Toolbar toolbar, int itemId) {
        this.toolbar = toolbar;
        this.itemId = itemId;
    }

    /** The item's view in the toolbar, or null while the toolbar does not show it. */
    @Override
    public View getView() {
        return toolbar.findViewById(itemId);
    }
}
