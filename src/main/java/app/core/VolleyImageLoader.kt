/*
 * Volley ImageLoader that creates a new request queue for each instance and uses the given
 * CpaSyncHelper as its image cache.
 */
package app.core

import android.app.Application
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley

class VolleyImageLoader(application: Application, cpaOffersIconCache: CpaSyncHelper) : ImageLoader(Volley.newRequestQueue(application), cpaOffersIconCache)
