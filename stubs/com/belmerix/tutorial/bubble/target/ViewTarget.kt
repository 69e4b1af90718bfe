/* Stand-in (see Target.kt): a bubble target that is one view. */
package com.belmerix.tutorial.bubble.target

import android.view.View

class ViewTarget(override val view: View) : Target
