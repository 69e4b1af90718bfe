/*
 * Collects app analytics through Firebase Analytics and keeps user properties, the user id and
 * derived facts in one SharedPreferences file so they survive restarts. The companion's initialize
 * must run before getInstance, which builds one shared instance whose constructor sets up, in
 * order, the FirebaseApp, the analytics object, the stored and derived user properties, the
 * advertising id and the user id. Events logged before a user id is known wait in a queue, and
 * setUserId replays them. Every name and value passes through sanitizeName, with a length limit
 * that depends on where it is used.
 */
package com.belmerix.utilities.reporting

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.core.DebugChecks
import app.core.ReservedPropertyNames
import app.core.trackConversionOnce
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmerix.launcher3.utilities.R
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@SuppressLint("LogNotTimber")
class FirebaseRequests private constructor(private val context: Context) {

    companion object {
        /**
         * Formats dates as a UTC day string, so an install on the evening of a local day may fall
         * on the next UTC date, e.g. "20240102".
         */
        @JvmField
        val dateFormat: DateFormat =
            SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        /**
         * Created lazily by getInstance and kept for the life of the process.
         */
        private var instance: FirebaseRequests? = null
        private val tag = FirebaseRequests::class.java.simpleName
        /**
         * Gson needs this reflected type to read the persisted JSON back as a string-to-string map
         * instead of a raw map.
         */
        private val userPropertiesType: Type = object : TypeToken<Map<String?, String?>?>() {}.type

        /**
         * The four values below are written only by initialize; appVersion is read as a fallback
         * when the package's version cannot be looked up.
         */
        private var appId : String? = null

        private var appVersion : String? = null

        private var implementationId : String? = null

        private var productName : String? = null

        /**
         * Checked by getInstance, so initialize must run first or every getInstance call throws.
         */
        private var initialized = false

        /**
         * Only stores the values and sets the flag; it does not create the instance.
         */
        fun initialize (applicationId: String, applicationVersion: String, implementationId: String, productName: String) {
            appId = applicationId
            appVersion = applicationVersion
            this.implementationId = implementationId
            this.productName = productName
            initialized = true
        }

        /**
         * @param context the context
         * @return the shared FirebaseRequests instance, created with the application context
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): FirebaseRequests {
            // Throws instead of building an instance without the application values.
            if (!initialized)
                throw RuntimeException("You must call initialize before accessing FirebaseRequests instance")

            if (instance == null) {
                // Holds the application context, not the caller's, so an Activity passed here is
                // not kept alive by the singleton.
                instance =
                    FirebaseRequests(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Cuts to maxLength first and then replaces every character outside ASCII letters, digits
         * and underscore with one underscore, so the length never grows: "Hello World!" with
         * maxLength 24 becomes "Hello_World_".
         */
        fun sanitizeName(s: String, maxLength: Int): String {
            val replacementChar = '_'
            val allowedRegex = Regex("[^a-zA-Z0-9_]")
            return s.take(maxLength).replace(allowedRegex, replacementChar.toString())
        }
    }

    /**
     * Cached after the first getImpressionInfo call and never cleared for the life of the
     * instance.
     */
    private var impressionInfo: ReportParams? = null

    private val gson: Gson = Gson()

    /**
     * @return SharedPreferences a shared preference instance.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)

    // Main properties
    private var firebaseApp: FirebaseApp? = null
    /**
     * Stays null when no FirebaseApp is found, which leaves userProperties null and makes every
     * analytics call below a no-op.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * A ConcurrentHashMap once loaded, because the advertising id and user id are written from IO
     * coroutines while other threads read it.
     */
    private var userProperties: MutableMap<String, String>? = null

    // Control var to wait for correct UserID
    private var awaitingUserId = true
    /**
     * Holds event name, raw attributes and metrics. It is also the lock for awaitingUserId, so
     * queueing and replaying cannot interleave.
     */
    private val pendingEvents = mutableListOf<Pair<String, Pair<Map<String, String>?, Map<String, Number>?>>>()

    /**
     * The order matters: analytics needs the FirebaseApp, user properties need analytics, and the
     * user id lookup in a coroutine needs analytics.
     */
    init {
        initializeFirebaseApp()
        initializeAnalytics()
        loadUserProperties()
        initializeAdvertisingId()
        initializeUserId()
    }

    /**
     * Sets firebase user id
     *
     * @param userId user id
     */
    fun setUserId(userId: String) {
        // The raw id is persisted, so the next construction finds it and calls this method at once
        // without a lookup.
        prefs.edit().putString("user_id", userId).apply()
        // Firebase gets the id cut to 36 characters with disallowed characters replaced.
        firebaseAnalytics?.setUserId(sanitizeName(userId, 36))
        // Stored unsanitized, unlike values that go through putUserProperty.
        userProperties?.put("user_id", userId)
        synchronized(pendingEvents) {
            // Cleared under the lock before the replay, so each sendEvent call below takes its
            // send path instead of queueing again. Its nested synchronized block succeeds because
            // the lock is reentrant.
            awaitingUserId = false

            // Replayed events get the timestamp of the replay, since sendEvent stamps the time
            // when it runs.
            for(pe in pendingEvents) {
                sendEvent(pe.first, pe.second.first, pe.second.second)
            }
            pendingEvents.clear()
        }
    }

    /**
     * Sets value to a user property
     *
     * @param property to be measured
     * @param value for user property
     */
    fun setUserProperty(property: String, value: String) {
        // Empty names or values are silently ignored.
        if (property.isNotEmpty() && value.isNotEmpty()) {
            // Names with these prefixes, or found in either reserved list, are dropped without
            // being stored or sent.
            if (property.startsWith("ga_") || property.startsWith(
                    "google_")
                    || property.startsWith("firebase_") ||
                    ReservedPropertyNames.getFirebaseReservedUserPropertyNames().contains(property) || ReservedPropertyNames.getFirebaseReservedEventNames().contains(property)) {
                return
            }
            // Sent and cached in sanitized form, while the persisted map below keeps the raw name
            // and value, which loadUserSpecificProperties sanitizes again on the next start.
            putUserProperty(property, value)
            try {
                var props : MutableMap<String, String>? = null
                // Read, modify and write the whole JSON map, so two concurrent calls can each
                // write a map missing the other's key.
                val propstr = prefs.getString("launcher.user_properties", null)
                if (propstr != null && propstr.isNotEmpty()) {
                    props = gson.fromJson(propstr, userPropertiesType)
                }
                if (props == null) {
                    props = HashMap<String, String>()
                }
                props[property] = value
                prefs.edit().putString("launcher.user_properties", gson.toJson(props)).apply()
            } catch (e: Exception) {
                // A failure here happens after putUserProperty, so the property is active for this
                // run but not restored next time.
                Log.e(tag, "Error persisting user properties, "+e.message)
            }
        }
    }

    /**
     * Logs event to firebase
     *
     * @param eventName to be measured
     */
    fun logEvent(eventName: String) {
        // Like every event, this is queued while no user id is set and only logged on debug
        // builds.
        sendEvent(eventName, null, null)
    }

    /**
     * Logs event to firebase with name and map of attributes
     *
     * @param eventName to be measured
     * @param attributes map of attributes
     */
    fun logEventWithAttributes(eventName: String, attributes: Map<String, String>?) {
        sendEvent(eventName, attributes, null)
    }

    /**
     * Tries the cached value, then the persisted JSON, then a new ReportParams built from the
     * current user properties, which is persisted so later runs see the same snapshot.
     */
    fun getImpressionInfo() : ReportParams {
        if (impressionInfo == null) {
            // Try to load from preferences
            try {
                val info = prefs.getString("launcher.impression_info", null)
                if (info != null && info.isNotEmpty()) {
                    // Parse errors are swallowed and fall through to building a new value.
                    impressionInfo = gson.fromJson(info, ReportParams::class.java)
                }
            } catch (e: Exception) {
            }
            if (impressionInfo == null) {
                impressionInfo = if (userProperties != null) {
                    val ip = ReportParams(userProperties!!)
                    prefs.edit().putString("launcher.impression_info", gson.toJson(ip)).apply()
                    ip
                } else {
                    // This empty result is cached but not persisted, so a later instance tries
                    // again.
                    ReportParams(mapOf())
                }
            }
        }
        return impressionInfo!!
    }

    /**
     * Keys are the sanitized forms, e.g. a property set as "my prop" is found under "my_prop".
     */
    fun getUserProperty(key: String) : String? = userProperties?.get(key)

    fun getUserPropertyOrDefault(key: String, defaultValue: String) : String = userProperties?.get(key) ?: defaultValue

    /**
     * FirebaseApp.getInstance throws when no default app exists; the finally block then creates
     * one from the packaged resource options, or with the default setup if none are found.
     */
    private fun initializeFirebaseApp() {
        try {
            firebaseApp = FirebaseApp.getInstance()
            // The finally block still runs after this return, but does nothing because firebaseApp
            // is set.
            if (firebaseApp != null)
                return
        } catch (e: Exception) {
            Log.e(tag, "initializeFirebaseApp: error initializing FirebaseApp, "+e.message)
        } finally {
            if (firebaseApp == null) {
                val options = FirebaseOptions.fromResource(context)
                if (options != null) {
                    firebaseApp = FirebaseApp.initializeApp(context, options)
                } else {
                    firebaseApp = FirebaseApp.initializeApp(context)
                }
            }
        }
    }

    /**
     * FirebaseAnalytics is taken from the context; the firebaseApp check only decides whether to
     * try.
     */
    private fun initializeAnalytics() {
        if (firebaseApp != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
    }

    /**
     * Removes any property whose name matches a reserved event name, in case earlier runs stored
     * one.
     */
    private fun loadUserProperties() {
        loadUserSpecificProperties()
        for (prop in ReservedPropertyNames.getFirebaseReservedEventNames()) {
            removeUserProperty(prop)
        }
    }

    private fun loadUserSpecificProperties() {
        if (firebaseAnalytics != null) {
            userProperties = ConcurrentHashMap()

            try {
                // Persisted entries are replayed through putUserProperty, so Firebase gets them
                // again on every start.
                val propstr = prefs.getString("launcher.user_properties", null)
                if (propstr != null && propstr.isNotEmpty()) {
                    val props = gson.fromJson<Map<String, String>>(propstr, userPropertiesType)
                    for (prop in props.entries) {
                        putUserProperty(prop.key, prop.value)
                    }
                }
            } catch (e: Exception) {
                Log.e(tag, "Error loading persisted user properties, "+e.message)
            }

            // UserClass is the UTC first install date, computed once and then read from prefs.
            val ucl = prefs.getString("UserClass", null)
            if (ucl != null && ucl.isNotEmpty()) {
                putUserProperty("UserClass", ucl)
            } else {
                try {
                    val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                    putUserProperty("UserClass", formatInstallDate(pi))
                    prefs.edit().putString("UserClass", formatInstallDate(pi)).apply()
                } catch (e: Exception) {
                    Log.e(tag, "Failed to initialize user class, "+e.message)
                    // Today's date is sent but not persisted, so the next start retries the
                    // package lookup.
                    putUserProperty("UserClass", dateFormat.format(Date()))
                }
            }

            val isv = prefs.getString("install_version", null)
            if (isv != null && isv.isNotEmpty()) {
                putUserProperty("install_version", isv)
            } else {
                try {
                    val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                    // A null versionName is sent as an empty value, and putString with null stores
                    // nothing, so the lookup repeats next start.
                    putUserProperty("install_version", pi.versionName ?: "")
                    prefs.edit().putString("install_version", pi.versionName).apply()
                } catch (e: Exception) {
                    Log.e(tag, "Failed to initialize install version")
                    // Uses the value given to initialize, or the version code when that is null;
                    // this value is not persisted.
                    putUserProperty("install_version", appVersion ?: DebugChecks.getAppVersionCode(context).toString())
                }
            }

            val ipn = prefs.getString("installer_package_name", null)
            if (ipn != null && ipn.isNotEmpty()) {
                putUserProperty("installer_package_name", ipn)
            } else {
                try {
                    val installerPackageName =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                        } else {
                            @Suppress("DEPRECATION")
                            context.packageManager.getInstallerPackageName(context.packageName)
                        }
                    Log.d(tag, "Installer package name = $installerPackageName")
                    if (installerPackageName != null && installerPackageName.isNotEmpty()) {
                        putUserProperty("installer_package_name", installerPackageName)
                        prefs.edit().putString("installer_package_name", installerPackageName).apply()
                    } else {
                        // The literal text "null" is sent but not persisted, so the installer is
                        // looked up again on the next start.
                        putUserProperty("installer_package_name", "null")
                    }
                } catch (e: Exception) {
                    Log.e(tag, "Failed to initialize installer package name, "+e.message)
                }
            }
        }
    }

    /**
     * User property names are cut to 24 characters and values to 36.
     */
    private fun putUserProperty(property: String, value: String) {
        val p = sanitizeName(property, 24)
        val v = sanitizeName(value, 36)
        firebaseAnalytics?.setUserProperty(p, v)
        userProperties?.put(p, v)
    }

    /**
     * Setting null clears the property in Firebase.
     */
    private fun removeUserProperty(property: String) {
        val p = sanitizeName(property, 24)
        firebaseAnalytics?.setUserProperty(p, null)
        userProperties?.remove(p)
    }

    private fun sendEvent (eventVal: String, attrsVal: Map<String, String>?, metricsVal: Map<String, Number>?) {
        // A fresh map, so the caller's attributes are never modified.
        val attrs = HashMap<String, String>()
        if (attrsVal != null && attrsVal.isNotEmpty()) attrs.putAll(attrsVal)
        val launcherDefault = userProperties?.get("isLauncherDefault")
        if (launcherDefault != null && launcherDefault.isNotEmpty()) {
            // Overrides any caller attribute with the same key when the user property is set.
            attrs["isLauncherDefault"] = launcherDefault
        }
        attrs["timestamp"] = System.currentTimeMillis().toString()

        val queued = synchronized(pendingEvents) {
            // The add runs only while awaitingUserId is true, because && stops early; add then
            // returns true, so queued means the event was stored.
            awaitingUserId && pendingEvents.add(Pair(eventVal, Pair(attrsVal, metricsVal)))
        }
        if (queued) {
            Log.d(tag, "QueueEvent: awaiting user id, event $eventVal added to queue")
        } else if (DebugChecks.isDebugBuild(context)) {
            Log.d(tag, "QueueEvent: $eventVal, attrs: $attrs, metrics: $metricsVal")
        } else {
            val data = Bundle()
            for( attr in attrs ) {
                // Attribute keys are cut to 40 characters and values to 100; entries with an empty
                // key or value are skipped.
                if (attr.key.isNotEmpty() && attr.value.isNotEmpty()) {
                    data.putString(
                        sanitizeName(attr.key, 40),
                        sanitizeName(attr.value, 100)
                    )
                }
            }
            if (metricsVal != null && metricsVal.isNotEmpty()) {
                for (metric in metricsVal) {
                    var n = metric.key
                    // Each metric is stored as a Double, so an Int 3 becomes 3.0.
                    var v = metric.value.toDouble()
                    if (n.isNotEmpty()) {
                        data.putDouble(n, v)
                    }
                }
            }

            // Listeners get the same Bundle before it is passed to Firebase.
            for (listener in listeners) {
                listener.onEvent(eventVal, data)
            }

            // The event name is cut to 40 characters and cleaned like the keys.
            firebaseAnalytics?.logEvent(
                sanitizeName(eventVal, 40),
                data
            )
        }
    }

    private interface EventListener {
        fun onEvent(eventName: String, bundle: Bundle)
    }

    private val listeners = mutableListOf<EventListener>()

    /**
     * Falls back to the current time when the package info is missing or has no positive first
     * install time.
     */
    private fun formatInstallDate(pi: PackageInfo?): String {
        val time = if (pi != null && pi.firstInstallTime > 0L) Date(pi.firstInstallTime) else Date()
        return dateFormat.format(time)
    }

    private fun initializeAdvertisingId() {
        // A stored id is sent at once; otherwise a lookup runs on an IO coroutine and may finish
        // after construction returns.
        val aid = prefs.getString("advertising_id", null)
        if (aid != null && aid.isNotEmpty()) {
            putUserProperty("advertising_id", aid)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    val id = idInfo.id
                    // When the returned id is null, the fixed literal is sent but nothing is
                    // saved, so the lookup repeats on the next start.
                    putUserProperty("advertising_id", id ?: "00000000-0000-0000-0000-000000000000")
                    if (id != null) {
                        prefs.edit().putString("advertising_id", id).apply()
                    }
                } catch (ex: Throwable) {
                    // Catches Throwable, so any failure of the lookup is only logged.
                    Log.e(tag, "initializeAdvertisingId: Failed to initialize advertising id, "+ex.message)
                }
            }
        }
    }

    /**
     * With a stored id the queue is released during construction; otherwise events queue until the
     * IO coroutine calls setUserId.
     */
    private fun initializeUserId() {
        // Get user ID to send events
        val USER_ID = prefs.getString("user_id", null)
        if (!USER_ID.isNullOrEmpty()) {
            setUserId(USER_ID)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A null analytics object throws here and ends in the catch, which still sets
                    // a random id, so the queue is always released.
                    val analytics = firebaseAnalytics!!
                    val id = analytics.appInstanceId.await()
                    Log.d(tag, "initializeUserId: instance id. $id")
                    setUserId(id ?: UUID.randomUUID().toString())
                } catch (ex: Throwable) {
                    Log.e(tag, "initializeUserId: connection error. "+ex.message)
                    // Fall back to a locally generated UUID
                    setUserId(UUID.randomUUID().toString())
                }

                // Runs only when no user id was stored, so the Adjust event is tracked when this
                // fallback path runs. It is skipped when the token resource is blank, and any
                // error is ignored.
                try {
                    context.getString(R.string.adjust_event_token).run {
                        if (isNotBlank()) {
                            Adjust.trackEvent(AdjustEvent(this))
                        }
                    }
                } catch (ex: Throwable) {}
                // Called with the same prefs and the "user_initialized" key after the user id has
                // been set.
                context.trackConversionOnce(
                    prefs,
                    "user_initialized",
                )
            }
        }
    }

}
