package com.belmerix.news.lib.menu

import android.content.Context
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.menu.SimpleMenuItem

/** Menu item that removes an article from the reading history. */
class RemoveEntryAction(context: Context, onClick: () -> Unit) :
    SimpleMenuItem(context.getString(R.string.remove), R.drawable.ic_close_white_24dp, onClick)
