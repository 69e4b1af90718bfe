/*
 * Collects constant strings for tagged and tracked links: UTM values, tracking endpoints and short
 * query-parameter keys.
 */
package com.belmerix.spoco.model

object SponsoredContentUtils {

	const val UTM_SOURCE = "Launcher"
	const val UTM_PARAM_SOURCE = "utm_source"
	const val UTM_PARAM_CAMPAIGN = "utm_campaign"

	@Deprecated("")
	const val TRACK_IMP_URL = "https://adserver.tracking.example/getImageR"
	const val TRACK_CLK_URL = "https://adserver.tracking.example/redirect"

	/**
	 * These short literal keys become query-parameter names, so renaming one changes every URL
	 * built from it.
	 */
	const val PARAM_URL = "url"
	const val PARAM_ID = "id"
	const val PARAM_SCR = "scr"
	const val PARAM_GAID = "gaid"
	const val PARAM_AFF = "aff"
	const val PARAM_POS = "pos"
	const val PARAM_UC = "uc"

	const val AFF_DAILY_ACCESS_NEWS = "DailyAccessNews"

}
