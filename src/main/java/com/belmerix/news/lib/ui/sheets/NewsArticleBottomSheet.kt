/*
 * Shows a bottom sheet for one news article, with its content split over pager pages. It loads the
 * source's logo and name, offers an article action and a source link, and moves between pages to
 * collect a report reason, chosen from chips or typed in. onCreateView wires each control to a
 * companion function that receives the sheet, the article and the views it needs as arguments. The
 * actions that complete dismiss the sheet with state loss allowed.
 */
package com.belmerix.news.lib.ui.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.transition.TransitionManager
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.util.NewsArticleActions
import com.belmerix.news.lib.view.WrapContentViewPager
import app.core.LogoUrls

class NewsArticleBottomSheet : BottomSheetDialogFragment(), LifecycleObserver {
    /**
     * The article is held only in a field, so a sheet recreated through the no-argument
     * constructor has none and dismisses itself in onCreateView.
     */
    companion object {
        /** A sheet for the article. */
        fun newInstance(article: NewsArticle) = NewsArticleBottomSheet().apply { this.article = article }

        private fun performArticleAction(sheet: NewsArticleBottomSheet, article: NewsArticle, view: View) {
            NewsArticleActions.handleArticle(sheet.requireActivity(), article)
            sheet.dismissAllowingStateLoss()
        }

        /**
         * Page indexes are absolute: this always smooth-scrolls to page 1, and goToPreviousPage to
         * page 0, whatever the current page.
         */
        private fun goToNextPage(pager: WrapContentViewPager, view: View) {
            pager.setCurrentItem(1, true)
        }

        private fun goToPreviousPage(pager: WrapContentViewPager, view: View) {
            pager.setCurrentItem(0, true)
        }

        /**
         * Five chip ids each map to a fixed string. Any other id, including the chip H or
         * View.NO_ID when nothing is checked, falls back to the typed text.
         */
        private fun submitReport(
            sheet: NewsArticleBottomSheet,
            article: NewsArticle,
            chipGroup: ChipGroup,
            editText: EditText,
            view: View
        ) {
            val context = sheet.requireActivity()

            val reportReason = when(chipGroup.checkedChipId) {
                R.id.D -> sheet.getString(R.string.h1)
                R.id.B -> sheet.getString(R.string.g1)
                R.id.I -> sheet.getString(R.string.k1)
                R.id.G -> sheet.getString(R.string.i1)
                R.id.A -> sheet.getString(R.string.f1)
                else -> {
                    // Trimming sends "  spam " as "spam". A blank entry sets an error on the field
                    // and returns without reporting or dismissing, so the sheet stays open.
                    val trimmed = editText.text.trim()

                    if (trimmed.isEmpty()) {
                        editText.error = sheet.getString(R.string.V)
                        return
                    }

                    trimmed.toString()
                }
            }

            // Clears an error left by an earlier blank attempt.
            editText.error = null

            NewsArticleActions.reportArticle(context, article, reportReason)
            sheet.dismissAllowingStateLoss()
        }

        /**
         * The source handler runs only when both the source name and the URL are non-empty, but
         * the sheet is dismissed either way.
         */
        private fun openSource(article: NewsArticle, sheet: NewsArticleBottomSheet, view: View) {
            if (!article.source.isNullOrEmpty() && !article.sourceUrl.isNullOrEmpty()) {
                NewsArticleActions.handleSource(sheet.requireActivity(), article)
            }
            sheet.dismissAllowingStateLoss()
        }

        /**
         * Runs on every change of the checked chip. Only chip H shows the custom reason field and
         * focuses it; any other chip, or no chip, hides it and clears focus.
         */
        private fun toggleCustomReason(
            editText: EditText,
            container: ViewGroup,
            view: View,
            chipGroup: ChipGroup,
            checkedId: Int
        ) {
            val isChecked = checkedId == R.id.H

            if (isChecked) {
                editText.requestFocus()
            } else {
                editText.clearFocus()
            }

            editText.visibility = when (isChecked) {
                true -> View.VISIBLE
                else  -> View.GONE
            }
            // Alpha follows visibility: 1 when shown, 0 when hidden.
            editText.alpha = when (isChecked) {
                true -> 1f
                else  -> 0f
            }

            TransitionManager.beginDelayedTransition(container)

            // Enables u, the submit control, on every checked change, including a change to no
            // chip.
            view.findViewById<View>(R.id.u).isEnabled = true
        }
    }

    private var article: NewsArticle? = null

    override fun getTheme() = R.style.a

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no article, the sheet tries to dismiss itself, ignores any failure and returns the
        // superclass's default view.
        val article = article ?: run {
            try {
                dismissAllowingStateLoss()
            } catch (e: Throwable) {
            }

            return super.onCreateView(inflater, container, savedInstanceState)
        }

        val root = inflater.inflate(R.layout.m0, container, false)

        // getCount follows childCount, and instantiateItem returns the already inflated child, so
        // indexes 0 and 1 are the first two children in layout order.
        val pager = root.findViewById<WrapContentViewPager>(R.id.S2)
            .apply {
                setEnableAnimation(true)
                // Pages are the pager's own child views
                adapter = object : PagerAdapter() {
                    override fun getCount() = childCount
                    // instantiateItem returns the view itself, so an equality check pairs them.
                    override fun isViewFromObject(view: View, `object`: Any) = view == `object`
                    override fun instantiateItem(container: ViewGroup, position: Int): Any = container.getChildAt(position)
                }
            }

        // The placeholder shows while loading; R.mipmap.a is used when loading fails or the URL
        // passed to Glide is null.
        Glide.with(requireActivity())
            .load(LogoUrls.logoUrl(article.sourceUrl))
            .placeholder(R.drawable.w)
            .error(R.mipmap.a)
            .fallback(R.mipmap.a)
            .into(root.findViewById<View>(R.id.q2) as ImageView)

        root.findViewById<TextView>(R.id.p2).text = article.source

        root.findViewById<View>(R.id.H1).setOnClickListener { performArticleAction(this@NewsArticleBottomSheet, article, it) }
        root.findViewById<View>(R.id.i).setOnClickListener { openSource(article, this@NewsArticleBottomSheet, it) }
        root.findViewById<View>(R.id.X1).setOnClickListener { goToNextPage(pager, it) }

        val container = root.findViewById<ViewGroup>(R.id.Z1)
        val customReason = root.findViewById<EditText>(R.id.A0)
        val reasonsChipGroup = root.findViewById<ChipGroup>(R.id.K)
        // Root is passed so toggleCustomReason can find the submit view u.
        reasonsChipGroup.setOnCheckedChangeListener { group, checkedId -> toggleCustomReason(customReason, container, root, group, checkedId) }

        root.findViewById<View>(R.id.r).setOnClickListener { goToPreviousPage(pager, it) }
        // The chip group and text field are read at click time, so the reason selected at that
        // moment is submitted.
        root.findViewById<View>(R.id.u).setOnClickListener { submitReport(this@NewsArticleBottomSheet, article, reasonsChipGroup, customReason, it) }

        return root
    }
}
