package com.belmerix.news.lib.databinding

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import app.core.LogoUrls
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.bumptech.glide.Glide

/**
 * The news library's binding adapters, which the news bindings' executeBindings call for their
 * custom attributes.
 */
object BindingAdapters {

    /**
     * Sets the text only when the bound value changed.
     */
    @JvmStatic
    @BindingAdapter("android:text")
    fun setText(view: TextView, oldText: String?, newText: String?) {
        if (oldText != newText) {
            view.text = newText
        }
    }

    /**
     * The keyboard's search action submits the view's text to the handler.
     */
    @JvmStatic
    @BindingAdapter("onEditorSearchAction")
    fun onEditorSearchAction(view: TextView, handler: ((String) -> Boolean)?) {
        view.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && handler != null) {
                handler(v.text.toString())
            } else {
                false
            }
        }
    }


    @JvmStatic
    @BindingAdapter("layout_height")
    fun layoutHeight(view: View, height: Int) {
        view.layoutParams?.let {
            it.height = height
            view.layoutParams = it
        }
    }

    @JvmStatic
    @BindingAdapter("imageUri")
    fun bindImageUri(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** The source's logo, looked up by its site's domain. */
    @JvmStatic
    @BindingAdapter("logoUri")
    fun bindLogoUri(imageView: ImageView, sourceUrl: String?) {
        Glide.with(imageView).load(LogoUrls.logoUrl(sourceUrl)).into(imageView)
    }

    /** The source site's favicon, looked up by its domain. */
    @JvmStatic
    @BindingAdapter("favIconUri")
    fun bindFavIconUri(imageView: ImageView, sourceUrl: String?) {
        Glide.with(imageView).load(LogoUrls.faviconUrl(sourceUrl)).into(imageView)
    }

    /** The article's media image. */
    @JvmStatic
    @BindingAdapter("newsArticle")
    fun bindNewsArticle(imageView: ImageView, article: NewsArticle?) {
        Glide.with(imageView).load(article?.media).into(imageView)
    }

    @JvmStatic
    @BindingAdapter("drawableTopCompat")
    fun bindDrawableTopCompat(textView: TextView, @DrawableRes icon: Int) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, 0, icon, 0, 0)
    }
}
