/*
 * ViewModel that keeps the Context it was built with.
 */
package app.core

import android.content.Context
import androidx.lifecycle.ViewModel

class AppViewModel(val context: Context) : ViewModel() {

}
