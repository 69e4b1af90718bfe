package app.core

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Shared by the news hub and its fragments: the fragment on screen publishes its sections and the
 * hub shows them as tabs.
 */
@HiltViewModel
class PreferencesViewModel @Inject constructor(@ApplicationContext private val context: Context) : ViewModel() {

    private val sectionsData = MutableLiveData<SectionsUpdate>()

    val sections: LiveData<SectionsUpdate> get() = sectionsData

    fun updateSections(sectionsUpdate: SectionsUpdate) {
        sectionsData.value = sectionsUpdate
    }

    /**
     * Leaves the hub with no tabs, before the next fragment publishes its own.
     */
    fun clearSections() {
        sectionsData.value = SectionsUpdate(0, emptyList())
    }
}
