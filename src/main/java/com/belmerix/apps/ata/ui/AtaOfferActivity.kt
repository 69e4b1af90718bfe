/*
 * Shows one app offer. The intent carries either a name or an id, and onCreate passes it to
 * AtaOffersViewModel. It then renders each offerResponse emission into a title, an HTML
 * description and an image loaded with Glide. The observer is attached before the query or page is
 * set, so the result of that request reaches the views.
 */
package com.belmerix.apps.ata.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.belmerix.spoco.lib.R

/**
 * One app offer's page, loaded by its id or by its name through [AtaOffersViewModel].
 */
class AtaOfferActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ID = "offer_id"
        private const val EXTRA_NAME = "offer_name"

        /**
         * Each overload sets only its own extra. onCreate checks the name extra first.
         */
        @JvmStatic
        fun createIntent(context: Context, id: Int): Intent =
            Intent(context, AtaOfferActivity::class.java).putExtra(EXTRA_ID, id)

        @JvmStatic
        fun createIntent(context: Context, name: String): Intent =
            Intent(context, AtaOfferActivity::class.java).putExtra(EXTRA_NAME, name)
    }

    /**
     * Scoped to this activity, so the same view model instance survives configuration changes.
     */
    private val viewModel: AtaOffersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ata_offer)
        val titleView: TextView = findViewById(R.id.ata_offer_title)
        val descriptionView: TextView = findViewById(R.id.ata_offer_description)
        val imageView: ImageView = findViewById(R.id.ata_offer_image)
        viewModel.offerResponse.observe(this) { response ->
            val offer = response?.content ?: return@observe
            titleView.text = offer.title
            // A null description becomes an empty string. Compact mode separates block elements
            // with single line breaks.
            descriptionView.text = HtmlCompat.fromHtml(offer.description ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Glide ties the load to this activity's lifecycle.
            Glide.with(this).load(offer.featuredImage).into(imageView)
        }
        // A name takes precedence. Without one the id is used, and it falls back to 0 when the
        // intent carries neither extra.
        val name = intent.getStringExtra(EXTRA_NAME)
        if (name != null) {
            viewModel.setQuery(name)
        } else {
            viewModel.setPage(intent.getIntExtra(EXTRA_ID, 0))
        }
    }
}
