package com.belmerix.launcher3.vo

/** The state of an app.core.Resource. */
enum class Status { SUCCESS, ERROR, LOADING }
