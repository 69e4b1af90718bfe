package com.belmerix.launcher3.util

/**
 * Marks a model that is read from and written to JSON with Gson.
 */
interface GsonSerializable
