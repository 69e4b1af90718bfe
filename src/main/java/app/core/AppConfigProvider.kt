package app.core

/**
 * Implemented by the application: where the app's own API is served.
 */
interface AppConfigProvider {
    val baseUrl: String
}
