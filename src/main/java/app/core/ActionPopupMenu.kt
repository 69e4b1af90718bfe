/*
 * Builds a popup menu from a list of MenuItem2 entries and makes it show their icons. Each entry's
 * list position becomes both its item id and its order, and its visibility flag decides whether
 * the item is enabled. Its icon is tinted with the action tag colour, and a click runs the entry's
 * action.
 */
package app.core

import android.content.Context
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.belmerix.news.lib.ui.menu.MenuItem2

import timber.log.Timber

class ActionPopupMenu(context: Context, anchor: View, style: Int, actions: List<MenuItem2>) :
    PopupMenu(context, anchor, style) {

    init {

        actions.forEachIndexed { index, action ->
            menu.add(0, index, index, action.title).setEnabled(action.isVisible)
                .setIcon(
                    ContextCompat.getDrawable(
                        context,
                        action.icon
                    )?.also { DrawableCompat.setTint(it, ThemeColors.Action.tashTagColor(context)) })
                .setOnMenuItemClickListener {
                    action.action.invoke()
                    // Returning true marks the click as consumed.
                    return@setOnMenuItemClickListener true
                }

        }
        forceShowIcons()

    }


    // PopupMenu has no public switch for icons, so it is enabled on the internal popup helper via reflection.
    private fun forceShowIcons() = runCatching {
        // Only fields declared directly on PopupMenu are searched, because the helper field sits
        // on this class's superclass.
        val fields = ActionPopupMenu::class.java.superclass.declaredFields
        fields.forEach {
            if ("mPopup" == it.name) {
                it.isAccessible = true
                val menuPopupHelper = it.get(this)
                val classPopupHelper =
                    Class.forName(menuPopupHelper.javaClass.name)
                val setForceIcons = classPopupHelper.getMethod(
                    "setForceShowIcon",
                    Boolean::class.javaPrimitiveType
                )
                setForceIcons.invoke(menuPopupHelper, true)
            }
        }
    }.exceptionOrNull()?.let {
        // A reflection failure is only logged, so the menu still opens, just without forced icons.
        Timber.e("setForceShowIcon: error. " + it.message)
    }

}
