/*
 * Room type converters that store a List<String> column as a JSON array string and parse it back,
 * both through Gson.
 */
package com.belmerix.launcher3

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.jvm.JvmStatic

class HubLauncherDatabaseConverters {

    companion object {
        @JvmStatic
        @TypeConverter
        fun fromList(value: List<String>): String {
            return Gson().toJson(value)
        }

        @JvmStatic
        @TypeConverter
        fun fromString(value: String): List<String> {
            // The TypeToken keeps the generic element type, so Gson returns a list of strings.
            val listType = object: TypeToken<List<String>>() {}.type
            return Gson().fromJson(value, listType)
        }
    }
}
