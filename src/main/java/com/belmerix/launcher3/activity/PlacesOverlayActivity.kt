package com.belmerix.launcher3.activity

import android.content.Intent
import android.os.Bundle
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
import dagger.hilt.android.AndroidEntryPoint

/**
 * A place search shown over the caller. The picked place goes back to the caller as the
 * "locality" extra; leaving without a pick reports RESULT_CANCELED.
 */
@AndroidEntryPoint
class PlacesOverlayActivity : HiltPlacesActivityBase(), ItemClickListener {

    private val viewModel: LocationSelectViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        setContentView(R.layout.activity_location_select)

        val adapter = LocationResultAdapter(this, this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The previous search's observer is removed, so its late answer cannot replace the list.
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
        setResult(RESULT_OK, Intent().putExtra("locality", "${result.name}, ${result.area1Name}"))
        finish()
    }
}
