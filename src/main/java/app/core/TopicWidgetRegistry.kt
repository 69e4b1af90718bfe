package app.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import timber.log.Timber

class TopicWidgetRegistry private constructor(context: Context) {
    private val widgets = mutableMapOf<String, WidgetProvider>()

    /**
     * Only meta-data entries whose value is "topic-widget" are used. The key is a class name that
     * needs a public no-arg constructor and must be a WidgetProvider. Failing classes are logged and
     * skipped.
     */
    init {
        val info: ApplicationInfo =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle: Bundle = info.metaData
        for (key in bundle.keySet()) {
            if (bundle.get(key) == "topic-widget") {
                try {
                    widgets[key] = Class.forName(key).getConstructor().newInstance() as WidgetProvider
                    Timber.d("init: registered widget, $key ")
                } catch (t: Throwable) {
                    Timber.e("init: ${t.message}")
                }
            }
        }
    }

    /**
     * Returns null for class names that were never registered.
     */
    suspend fun inflateWidget(context: Context, className: String): ViewDataBinding? {
        return widgets[className]?.getLayoutBinding(context)
    }

    companion object {
        @Volatile
        private var instance: TopicWidgetRegistry? = null

        /**
         * The first caller's context builds the registry, and contexts passed later are ignored.
         */
        fun getInstance(context: Context): TopicWidgetRegistry {
            return instance ?: synchronized(this) {
                instance ?: TopicWidgetRegistry(context).also {
                    instance = it
                }
            }
        }
    }

}
