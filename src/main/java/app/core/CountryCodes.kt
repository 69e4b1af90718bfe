package app.core

import java.util.Locale

/**
 * The two-letter ISO country codes with each country's English name, e.g. "DE" to "Germany".
 */
object CountryCodes {
    fun getCodes(): Map<String, String> =
        Locale.getISOCountries().associateWith { Locale("", it).getDisplayCountry(Locale.ENGLISH) }
}
