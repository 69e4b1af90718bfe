/*
 * Wraps one private SharedPreferences file, named by a string resource, behind a process-wide
 * singleton with typed getters and setters and caching property delegates. getInstance builds the
 * single instance on the application context, and prefs opens the file lazily under a lock. The
 * instance listens for its own preference changes and sends each changed key to the PrefDelegate
 * registered for that key and to any callbacks in setListeners. put methods write asynchronously
 * with apply(), while commit methods block and return whether the write succeeded.
 */
package com.belmerix.launcher3.settings

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.KProperty

class Settings private constructor(private val context: Context) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val gson = Gson()
    private var sharedPrefs: SharedPreferences? = null

    /**
     * Only one callback is kept per key, so a second PrefDelegate created for the same key
     * replaces the first one's entry.
     */
    private val changeListeners = HashMap<String, () -> Unit>()
    private val setListeners = HashMap<String, Set<() -> Unit>>()

    init {
        // registerListener reads prefs, so the preferences file is opened during construction.
        registerListener(this)
    }

    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)

    fun edit(): SharedPreferences.Editor {
        return prefs.edit()
    }

    fun getInt(key: String, defaultValue: Int) = prefs.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long) = prefs.getLong(key, defaultValue)

    fun getPrefsName(): String = context.getString(R.string.stringLabelDefault)

    val prefs: SharedPreferences
        get() {
            // The first check skips locking once the file is open; the second check inside the
            // lock keeps a concurrent caller from opening it twice.
            return sharedPrefs ?: synchronized(this) {
                sharedPrefs ?: context.getSharedPreferences(
                    getPrefsName(),
                    Context.MODE_PRIVATE
                ).also { sharedPrefs = it }
            }
        }

    fun getString(key: String, defaultValue: String?) = prefs.getString(key, defaultValue)

    fun getStringSet(key: String, defaultValue: Set<String>?) =
        prefs.getStringSet(key, defaultValue)

    /**
     * This returns the new value; for example, a stored 4 is written back and returned as 5, and a
     * missing key with default 0 gives 1. commit() blocks until the value is written.
     */
    fun incrementInt(key: String, defaultValue: Int) =
        getInt(key, defaultValue).inc().also { result ->
            edit().putInt(key, result).commit()
        }

    fun putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()

    fun commitBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).commit()

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key, which newer Android versions send after clear(), is ignored.
        key ?: return
        changeListeners[key]?.invoke()
        // The callbacks are run over a copy of the set.
        setListeners[key]?.toSet()?.run {
            forEach { f -> f() }
        }
    }

    fun putInt(key: String, value: Int) = edit().putInt(key, value).apply()

    fun commitInt(key: String, value: Int) = edit().putInt(key, value).commit()

    fun putLong(key: String, value: Long) = edit().putLong(key, value).apply()

    fun commitLong(key: String, value: Long) = edit().putLong(key, value).commit()

    fun putString(key: String, value: String) = edit().putString(key, value).apply()

    fun putStringSet(key: String, value: Set<String>) = edit().putStringSet(key, value).apply()

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun remove(key: String) = edit().remove(key).apply()

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        @Volatile
        private var instance: Settings? = null

        @JvmStatic
        fun getInstance(context: Context): Settings = instance ?: synchronized(this) {
            // The application context is stored so that the singleton never keeps an Activity
            // alive.
            instance ?: Settings(context.applicationContext).also { instance = it }
        }
    }

    /**
     * Acts as a property delegate that caches one value; here "dirty" means the cache holds a
     * value read from storage, not that there are unsaved changes.
     */
    inner abstract class PrefDelegate<T>(
        val key: String,
        val defaultValue: T,
        private val onChange: () -> Unit
    ) {

        private var dirty = false
        private var cachedValue: T = defaultValue

        init {
            // Registering in init ties change notifications for this key to this delegate from the
            // moment it is created.
            changeListeners[key] = {
                onChanged()
            }
        }

        abstract fun readValue(): T

        abstract fun writeValue(value: T)

        abstract fun disposeValue(oldValue: T)

        // Disposes the cached value so that the next access reads it again.
        private fun flushPending() {
            if (dirty) {
                dirty = false
                disposeValue(cachedValue)
            }
        }

        private fun onChanged() {
            flushPending()
            onChange()
        }

        /**
         * The first read loads the value through readValue; later reads return the cache until a
         * change notification or a set flushes it.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            if (!dirty) {
                cachedValue = readValue()
                dirty = true
            }
            return cachedValue
        }

        /**
         * The cache is disposed before writing, so the next get reads the new stored value; the
         * change notification caused by the write then runs onChange.
         */
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            flushPending()
            writeValue(value)
        }
    }

    open inner class CustomPref<T : Any>(
        key: String,
        defaultValue: T,
        onChange: () -> Unit = {},
        private val fromString: (String) -> T?,
        private val toString: (T) -> String?,
        private val dispose: (T) -> Unit
    ) : PrefDelegate<T>(key, defaultValue, onChange) {
        override fun disposeValue(oldValue: T) {
            dispose(oldValue)
        }

        override fun readValue(): T {
            // A missing key, or a fromString that returns null, falls back to defaultValue.
            return getString(key, null)?.let { fromString(it) } ?: defaultValue
        }

        override fun writeValue(value: T) {
            // The inner apply is Kotlin's scope function; the outer apply() writes the Editor's
            // change asynchronously.
            edit().apply {
                // If toString returns null, putString with null removes the key, and the next read
                // returns defaultValue.
                putString(key, toString.invoke(value))
            }.apply()
        }
    }
}
