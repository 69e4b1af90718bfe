/*
 * Exposes the canonical names of PrimaryComponent and SecondaryComponent as non-null strings.
 */
package app.core

object ClassNames {
    val firstCanonicalName = PrimaryComponent::class.java.canonicalName as String
    val secondCanonicalName = SecondaryComponent::class.java.canonicalName as String
}
