package app.core

import com.android.volley.RequestQueue

/** Holds the Volley queue that a wallpaper screen's photo requests go through. */
class PexelsRequestClient(val requestQueue: RequestQueue)
