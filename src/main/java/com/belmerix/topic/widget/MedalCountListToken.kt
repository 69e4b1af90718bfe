/*
 * Captures List<MedalCount> as a runtime type so Gson can fill a generic list.
 */
package com.belmerix.topic.widget

import com.google.gson.reflect.TypeToken
import com.belmerix.topic.widget.model.MedalCount

internal class MedalCountListToken : TypeToken<List<MedalCount>>()
