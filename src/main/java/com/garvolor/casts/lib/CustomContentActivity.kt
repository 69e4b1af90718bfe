package com.garvolor.casts.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.core.BaseActivity
import app.core.ViewModelFactories

/**
 * The podcasts shell, started by LoadingActivity once the podcast service is connected: it holds
 * the podcast screens and the mini player. Started on an optional destination
 * ([EXTRAS_DESTINATION]) or on one podcast ([EXTRAS_MEDIA_ITEM]).
 */
class CustomContentActivity : BaseActivity() {

    private val viewModel: MainActivityViewModel by viewModels {
        ViewModelFactories.provideMainActivityFactory(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.casts_activity_custom_content)
        viewModel.toolbarTitle.observe(this) { title = it }
    }

    companion object {
        const val EXTRAS_DESTINATION = "EXTRAS_DESTINATION"
        const val EXTRAS_MEDIA_ITEM = "EXTRAS_MEDIA_ITEM"

        /**
         * Opens the shell; a null [destination] leaves it on its start screen.
         */
        fun start(context: Context, destination: Int?) {
            val intent = Intent(context, CustomContentActivity::class.java)
            if (destination != null) {
                intent.putExtra(EXTRAS_DESTINATION, destination)
            }
            context.startActivity(intent)
        }

        /**
         * Opens the shell on [item]'s podcast.
         */
        fun launchWithItem(activity: Activity, item: MediaItemData?) {
            activity.startActivity(
                Intent(activity, CustomContentActivity::class.java).putExtra(EXTRAS_MEDIA_ITEM, item)
            )
        }
    }
}
