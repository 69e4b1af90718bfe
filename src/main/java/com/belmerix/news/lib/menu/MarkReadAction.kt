package com.belmerix.news.lib.menu

import android.content.Context
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.menu.SimpleMenuItem

/** Menu item that marks a saved article read, taking it off the reading list. */
class MarkReadAction(context: Context, onClick: () -> Unit) :
    SimpleMenuItem(context.getString(R.string.mark_read), R.drawable.ic_read_more_white_24dp, onClick)
