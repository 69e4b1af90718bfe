/*
 * Collects display labels and their stored values in two parallel lists, then copies both as
 * arrays onto a ListPreference. Each add appends to both lists, so entries and entryValues keep
 * matching indexes.
 */
package app.core

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.ListPreference

class EntryListBuilder(private val context: Context) {
    private val entries = mutableListOf<String>()
    private val entryValues = mutableListOf<String>()

    fun addEntryFromResource(@StringRes stringRes: Int, value: String) {
        val entry = context.getString(stringRes)
        addEntry(entry, value)
    }

    fun addEntry(entry: String, value: String) {
        entries.add(entry)
        entryValues.add(value)
    }

    fun applyTo(listPreference: ListPreference) {
        listPreference.entries = entries.toTypedArray()
        listPreference.entryValues = entryValues.toTypedArray()
    }
}
