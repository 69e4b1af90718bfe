package common

import timber.log.Timber

/**
 * Static logging calls of the news and ads code, written to Timber. Messages with arguments are
 * formatted as String.format does, e.g. ("id = [%d]", 5) gives "id = [5]".
 */
object Logger {

    fun log(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}
