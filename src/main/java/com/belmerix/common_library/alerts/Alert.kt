/*
 * Builds an alert dialog as a DialogFragment. Alert.Builder collects a title, a message, optional
 * button texts with click handlers, and an AlertType, and build() wraps it in an Alert whose
 * arguments bundle holds the same builder. When the framework asks for the dialog, onCreateDialog
 * reads that builder back and adds only the buttons that have text. It then creates the
 * AlertDialog, picks a content view from the type and attaches it before returning the dialog.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.Parcelize

class Alert private constructor(val builder: Builder) : DialogFragment() {
    /**
     * The no-argument constructor lets the fragment framework re-create the alert; it starts from
     * an empty builder, so the settings travel in the arguments bundle.
     */
    constructor(): this(Builder())

    companion object {
        private const val EXTRA_BUILDER = "bldr"

        private fun newInstance(builder: Builder) = Alert(builder).apply {
            arguments = bundleOf(EXTRA_BUILDER to builder)
        }
    }

    @Parcelize
    class Builder(
        private var _title: String = "",
        private var _message: String = "",
        private var _positiveBtnText: String? = null,
        private var _negativeBtnText: String? = null,
        private var _positiveBtnHandler: (() -> Unit)? = null,
        private var _negativeBtnHandler: (() -> Unit)? = null,
    ) : Parcelable {

        val title: String
            get() = _title

        val message: String
            get() = _message

        val positiveBtnText: String?
            get() = _positiveBtnText

        val negativeBtnText: String?
            get() = _negativeBtnText

        val positiveBtnHandler: (() -> Unit)?
            get() = _positiveBtnHandler

        val negativeBtnHandler: (() -> Unit)?
            get() = _negativeBtnHandler

        val type: AlertType
            get() = _type

        /**
         * Defaults to Default, so a builder that never calls type() still gets the inflated
         * default content view rather than none.
         */
        private var _type: AlertType = AlertType.Default

        fun build() = newInstance(this)

        fun message(message: String): Builder = apply { _message = message }

        fun negativeButton(
            title: String,
            handler: () -> Unit = {}
        ): Builder = apply {
            _negativeBtnText = title
            _negativeBtnHandler = handler
        }

        fun positiveButton(
            title: String,
            handler: () -> Unit = {}
        ): Builder = apply {
            _positiveBtnText = title
            _positiveBtnHandler = handler
        }

        fun title(title: String = ""): Builder = apply { _title = title }

        fun type(type: AlertType): Builder = apply { this._type = type }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Prefers the builder from arguments and falls back to the constructor one when arguments
        // are missing or hold none.
        val builder = arguments?.getParcelable<Builder>(EXTRA_BUILDER) ?: this.builder
        val layoutInflater = requireActivity().layoutInflater

        val dialogBuilder = AlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(builder.title)
            .setMessage(builder.message)

        // Set negative button, if text is provided
        if (!builder.negativeBtnText.isNullOrEmpty()) {
            // An empty string counts as no text, so the button is left out; on click the stored
            // handler, if any, runs and then the dialog is dismissed.
            dialogBuilder.setNegativeButton(builder.negativeBtnText) { dialog, _ ->
                builder.negativeBtnHandler?.invoke()

                dialog.dismiss()
            }
        }

        // Set positive button, if text is provided
        if (!builder.positiveBtnText.isNullOrEmpty()) {
            dialogBuilder.setPositiveButton(builder.positiveBtnText) { dialog, _ ->
                builder.positiveBtnHandler?.invoke()

                dialog.dismiss()
            }
        }

        // The dialog is created before the content view so the view can be handed the dialog it
        // belongs to; Basic yields no view and keeps only the title and message set above.
        val dialog = dialogBuilder
            .create()

        // Set the type of alert display
        val contentView = when (val type = builder.type) {
            is AlertType.Basic -> null

            is AlertType.ListOfOptions -> ListOfOptionsContentView(
                alertBuilder = builder,
                dialog = dialog,
                adapter = type.adapter,
            ).inflate(inflater = layoutInflater)

            is AlertType.Default -> DefaultAlertContentView(
                alertBuilder = builder,
                dialog = dialog,
            ).inflate(inflater = layoutInflater)
        }

        if (contentView != null) {
            dialog.setView(contentView)
        }

        // Both flags are set on the created dialog so that a tap outside it or the back key
        // cancels it.
        return dialog.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }
}
