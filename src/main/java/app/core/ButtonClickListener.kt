package app.core

import android.view.View

/** Handler of a list's button rows. */
interface ButtonClickListener : Callback {

    fun onButtonItemClicked(v: View?, binding: ButtonItem)
}
