/*
 * Holds two fixed sets of names, reserved user property names and reserved event names, and
 * exposes each through a getter that returns the same set object on every call.
 */
package app.core

/**
 * Names that Firebase Analytics keeps for itself: user properties and events with these names are
 * not accepted from the app.
 */
object ReservedPropertyNames {

    /**
     * Membership is an exact, case-sensitive match, as with any Set<String>.
     */
    private val reservedUserPropertyNames = setOf(
        "first_open_after_install",
        "first_open_time",
        "first_visit_time",
        "last_deep_link_referrer",
        "user_id"
    )

    /**
     * Event names, each in lower case with underscores, like the user property names.
     */
    private val reservedEventNames = setOf(
        "ad_activeview",
        "ad_click",
        "ad_exposure",
        "ad_query",
        "ad_reward",
        "adunit_exposure",
        "app_background",
        "app_clear_data",
        "app_exception",
        "app_remove",
        "app_store_refund",
        "app_store_subscription_cancel",
        "app_store_subscription_convert",
        "app_store_subscription_renew",
        "app_uninstall",
        "app_update",
        "app_upgrade",
        "dynamic_link_app_open",
        "dynamic_link_app_update",
        "dynamic_link_first_open",
        "error",
        "firebase_campaign",
        "first_open",
        "first_visit",
        "in_app_purchase",
        "notification_dismiss",
        "notification_foreground",
        "notification_open",
        "notification_receive",
        "os_update",
        "session_start",
        "session_start_with_rollout",
        "user_engagement"
    )

    @JvmStatic
    fun getFirebaseReservedUserPropertyNames(): Set<String> = reservedUserPropertyNames

    @JvmStatic
    fun getFirebaseReservedEventNames(): Set<String> = reservedEventNames
}
