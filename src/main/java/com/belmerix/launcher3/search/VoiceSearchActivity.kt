/*
 * Starts the recogniser once, on first creation, and ends in every path. A usable result opens the
 * launcher's search with the recogniser's first guess, tagged as voice. A cancel, an empty result
 * or a missing recogniser just finishes.
 */
package com.belmerix.launcher3.search

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.android.launcher3.R

/**
 * Voice search from the search bar: the system's speech recogniser hears the words and the
 * launcher's search opens on them. Without a recogniser on the device it says so and closes.
 */
class VoiceSearchActivity : AppCompatActivity() {

    /**
     * Registered while the activity is constructed, as the result API requires before the activity
     * starts; after recreation this same registration receives the result.
     */
    private val recognizer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val words = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (result.resultCode == RESULT_OK && !words.isNullOrBlank()) {
            LauncherSearchActivity.launchSearch(this, words, false, "voice")
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the recogniser is already showing, and launching again would open a
        // second one.
        if (savedInstanceState != null) return
        try {
            recognizer.launch(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.activity_not_available, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // NEW_TASK lets a non-activity context start it.
            context.startActivity(
                Intent(context, VoiceSearchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
