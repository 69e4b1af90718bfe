package com.belmerix.news.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.custom.SearchMode
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseUser

/**
 * The news screens' search field: a mode switch (web or news), the query field and the signed-in
 * user's picture. Submitting a non-blank query hands it with the current mode to the listener.
 */
class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), LifecycleObserver {

    fun interface OnSearchSubmitListener {
        fun onSearchSubmit(searchBar: SearchBar, searchMode: SearchMode, query: String)
    }

    private var searchMode = SearchMode.WEB

    private var onSearchSubmitListener: OnSearchSubmitListener? = null

    private val modeView = TextView(context)

    private val queryView = EditText(context)

    private val profileImage = ImageView(context).apply {
        id = R.id.search_bar_profile
        contentDescription = context.getString(R.string.search_bar_profile)
    }

    /**
     * True while the query field has the focus.
     */
    val isSearchOpen: Boolean
        get() = queryView.hasFocus()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        modeView.setOnClickListener {
            setSearchMode(SearchMode.values()[(searchMode.ordinal + 1) % SearchMode.values().size])
        }
        queryView.setSingleLine()
        queryView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        queryView.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) submit()
                true
            } else {
                false
            }
        }
        addView(modeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(queryView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(profileImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setSearchMode(searchMode)
        setFirebaseUser(null)
    }

    private fun setSearchMode(mode: SearchMode) {
        searchMode = mode
        modeView.text = mode.name
        queryView.hint = mode.hint(context)
    }

    private fun submit() {
        val query = queryView.text.toString().trim()
        if (query.isNotEmpty()) {
            onSearchSubmitListener?.onSearchSubmit(this, searchMode, query)
        }
    }

    fun setLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun setOnSearchSubmitListener(listener: OnSearchSubmitListener?) {
        onSearchSubmitListener = listener
    }

    fun setOnProfileImageClickListener(listener: OnClickListener?) {
        profileImage.setOnClickListener(listener)
    }

    /**
     * Shows the user's picture; signed out, or without a picture, the plain profile circle, which
     * opens the account screen all the same.
     */
    fun setFirebaseUser(user: FirebaseUser?) {
        Glide.with(profileImage).load(user?.photoUrl).fallback(R.drawable.search_bar_profile).circleCrop().into(profileImage)
    }

    fun requestSearchFocus() {
        if (queryView.requestFocus()) {
            context.getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(queryView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * On each resume the query field gives up the focus, so the search is closed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        queryView.clearFocus()
    }
}
