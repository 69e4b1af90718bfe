/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls. See GDPR for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

public enum GDPRLocation {
    UNDEFINED,
    IN_EAA_OR_UNKNOWN,
    NOT_IN_EAA
}
