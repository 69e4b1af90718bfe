package com.belmerix.launcher3.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemClickListener
import app.core.LocationResultAdapter
import com.belmerix.launcher3.R
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.launcher3.settings.Settings
import dagger.hilt.android.AndroidEntryPoint

/**
 * Picks the launcher's location by city name or ZIP code. The picked place becomes the saved
 * locality ("launcher.locality") that the local news and jobs read.
 */
@AndroidEntryPoint
class LocationSelectActivity : HiltLocationSelectActivityBase(), ItemClickListener {

    private val viewModel: LocationSelectViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_select)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val adapter = LocationResultAdapter(this, this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // A search starts from the third character. Each search answers on its own LiveData, so
        // the previous search's observer is removed and its late answer cannot replace the list.
        var lastPlaces: LiveData<*>? = null
        findViewById<EditText>(R.id.edit_text).doAfterTextChanged { text ->
            if (text != null && text.length >= 3) {
                lastPlaces?.removeObservers(this)
                val places = viewModel.getPlacesResult()
                places.observe(this) { result ->
                    result.getOrNull()?.let { adapter.setItems(it) }
                }
                lastPlaces = places
                viewModel.queryPlaces(text.toString().trim())
            }
        }
    }

    override fun onItemClick(view: View, item: Any, position: Int) {
        val result = item as LocationResult
        Settings.getInstance(this).putString("launcher.locality", "${result.name}, ${result.area1Name}")
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
