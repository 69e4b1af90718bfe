package com.belmerix.utilities.reporting

/**
 * The user properties as they stood when the first impression was reported, kept (as JSON) so
 * later launches report the same values.
 */
data class ReportParams(val params: Map<String, String>)
