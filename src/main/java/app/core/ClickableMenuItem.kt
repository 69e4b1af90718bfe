/*
 * Menu item with a fixed title string and icon from resources that hands the given onClick action
 * to AbstractMenuItem.
 */
package app.core

import android.content.Context
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.menu.AbstractMenuItem

class ClickableMenuItem(context: Context, onClick: () -> Unit) :
    AbstractMenuItem(context.getString(R.string.menu_item_title),R.drawable.ic_menu_item, onClick)
{

}
