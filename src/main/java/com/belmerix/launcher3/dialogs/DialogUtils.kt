package com.belmerix.launcher3.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogUtils {

    /** A yes/no question; the listener runs on the positive answer, the negative one just closes. */
    fun createConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        onConfirm: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, onConfirm)
        .setNegativeButton(android.R.string.cancel, null)
        .create()
}
