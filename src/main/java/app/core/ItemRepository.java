/*
 * Declares the storage operations for ItemModel entries. They cover reading all entries, searching
 * by a value within a list of types, inserting, updating with a ResultCallback2, renaming,
 * removing or deleting one entry, and reading or bulk-removing keys.
 */
package app.core;

import java.util.List;
import java.util.Set;

public interface ItemRepository {

    List getAll();

    void insert(ItemModel item);

    List findItems(final String value, final List types);

    void update(final String oldPackage, final int type, final ItemModel item, final ResultCallback2 callback);

    void remove(ItemModel item);

    void delete(ItemModel item);

    void rename(final String oldName, final String newName);

    Set getKeys();

    void removeAll(Set packages);
}
