/*
 * Shows a loading layout until the main view model reports that loading is complete. It then opens
 * CustomContentActivity, forwarding an integer destination from the launching intent when one was
 * given.
 */
package com.garvolor.casts.lib.ui.loading

import android.os.Bundle
import androidx.activity.viewModels
import app.core.BaseActivity
import app.core.Event
import app.core.ViewModelFactories
import com.garvolor.casts.lib.CustomContentActivity
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.R

class LoadingActivity : BaseActivity() {

    /**
     * Built by the factory from applicationContext on first access, which happens in onCreate when
     * loadingComplete is observed.
     */
    private val viewModel: MainActivityViewModel by viewModels {
        ViewModelFactories.provideMainActivityFactory(applicationContext)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_loading)

        // Each loadingComplete event starts CustomContentActivity once, passing the destination
        // extra when present.
        viewModel.loadingComplete.observe(this) { event: Event<*> ->
            if (event.getContentIfNotHandled() == null) return@observe

            // start onward activity...

            if (this.intent != null && this.intent.hasExtra("EXTRAS_DESTINATION")) {
                // hasExtra was already checked, so the -1 default only applies if the extra does
                // not hold an int.
                CustomContentActivity.start(this, intent?.getIntExtra("EXTRAS_DESTINATION", -1))
            } else {
                CustomContentActivity.start(this, null)
            }
        }
    }

    companion object {

    }

}
