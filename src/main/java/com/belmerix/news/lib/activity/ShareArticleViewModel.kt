package com.belmerix.news.lib.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The address that a shared feed article is sent with: the article's own link. */
class ShareArticleViewModel : ViewModel() {

    val shareUrl = MutableLiveData<String>()

    fun createShareUrl(title: String, link: String, description: String?, imageUrl: String?, source: String?) {
        shareUrl.value = link
    }
}
