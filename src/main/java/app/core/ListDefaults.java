/*
 * Supplies the default list by returning ItemCache's items.
 */
package app.core;

import java.util.List;

public abstract class ListDefaults {

    public static List defaultList() {
        return ItemCache.getItems();
    }
}
