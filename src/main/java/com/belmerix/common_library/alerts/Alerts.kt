/*
 * Shortcut factories that fill an Alert.Builder for common cases and return the built Alert
 * without showing it. Each one sets a title and a message. basic and listOfOptions also set a type
 * and add a button only when its text is non-empty.
 */
package com.belmerix.common_library.alerts

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter

object Alerts {
    /*
        Presents a basic alert with a title and message
     */
    fun basic(
        title: String,
        message: String,
        negativeButtonText: String? = null,
        positiveButtonText: String? = null,
        negativeBtnHandler: () -> Unit = {},
        positiveBtnHandler: () -> Unit = {},
    ): Alert {
        return Alert.Builder()
            .title(title = title)
            .message(message)
            .type(AlertType.Basic)
            .apply {
                // A null or empty text leaves that button unset on the builder, so onCreateDialog
                // adds no button for it.
                if (!negativeButtonText.isNullOrEmpty()) {
                    negativeButton(
                        title = negativeButtonText,
                        handler = negativeBtnHandler
                    )
                }
                if (!positiveButtonText.isNullOrEmpty()) {
                    positiveButton(
                        title = positiveButtonText,
                        handler = positiveBtnHandler
                    )
                }
            }
            .build()
    }

    /*
        Displays a list of options from the given adapter inside an alert.
     */
    fun listOfOptions(
        title: String,
        message: String,
        adapter: MultiTypeDataBoundAdapter,
        negativeButtonText: String? = null,
        positiveButtonText: String? = null,
    ): Alert {
        // Only the adapter is stored in the type; the list itself is drawn by
        // ListOfOptionsContentView when the dialog is created.
        return Alert.Builder()
            .title(title = title)
            .message(message)
            .type(
                AlertType.ListOfOptions(
                    adapter = adapter
                )
            )
            .apply {
                if (!negativeButtonText.isNullOrEmpty()) {
                    // No handler is passed, so the builder's default empty handler runs and a
                    // click only dismisses the dialog.
                    negativeButton(
                        title = negativeButtonText,
                    )
                }
                if (!positiveButtonText.isNullOrEmpty()) {
                    positiveButton(
                        title = positiveButtonText,
                    )
                }
            }
            .build()
    }

    /*
        Presents an alert with a title, message and a dismiss button
     */
    fun photoAttribution(message: String) = Alert.Builder()
        .title(title = "Photo Attribution")
        .message(message)
        .negativeButton(title = "Dismiss")
        .build()
}
