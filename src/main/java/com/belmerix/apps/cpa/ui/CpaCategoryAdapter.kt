/*
 * Shows a list of offer categories, one row per category, each row holding its own horizontal or
 * nested RecyclerView of offers. Incoming categories are wrapped as IntegratedItem entries tagged
 * with the CATEGORY view type, and that tag decides which view holder onCreateViewHolder builds.
 * Binding hands the row the shared CategoryListener, which supplies the nested offer adapter and
 * receives clicks on the category's name and icon.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.core.CpaOfferAdapter
import app.core.DimensionUtils
import app.core.ItemClickListener
import app.core.ItemListAdapter2
import app.core.SpacingItemDecoration
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.spoco.lib.R

class CpaCategoryAdapter(
    context: Context,
    private val listener: CategoryListener,
    categories: List<CpaOffersCategory>?
) :
    ItemListAdapter2<CpaCategoryAdapter.CategoryItem, CpaCategoryAdapter.CategoryViewHolder>(context, Glide.with(context), null) {

    init {
        // A null list leaves the adapter with no items, and each category becomes exactly one row.
        categories?.let {
           setItems(it.map { category -> IntegratedItem(category) })
        }
    }

    override fun getItemViewType(i: Int): Int {
        // The view type is read from the wrapped item, so position i must hold an item.
        return getItem(i)!!.viewType
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType : Int
    ): CategoryViewHolder {
        // CATEGORY is the only view type handled here; any other value throws.
        return when (viewType) {
            CATEGORY -> {
                val view = layoutInflater.inflate(R.layout.o, viewGroup, false)
                CategoryRowViewHolder(view)
            }
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: CategoryViewHolder, item: CategoryItem, i: Int) {
        // The type check lets other CategoryViewHolder subclasses be skipped without binding.
        if (viewHolder is CategoryRowViewHolder) {
            viewHolder.bind(listener, item.category)
        }
    }

    class CategoryRowViewHolder(itemView: View) : CategoryViewHolder(itemView) {
        private val subCategoryList: RecyclerView
        private val nameText: TextView
        private val iconView: ImageView

        override fun bind(provider: CategoryListener, category: CpaOffersCategory) {
            // A new nested adapter is requested on every bind, so a recycled row shows the offers
            // of the category it is rebound to.
            subCategoryList.adapter = provider.createSubCategoryAdapter(category)
            nameText.text = category.name
            // The name and the icon both report the tapped view and the category to the same
            // listener call.
            nameText.setOnClickListener { v -> onNameClick(provider, category, v) }
            iconView.setOnClickListener { v -> onIconClick(provider, category, v) }
        }

        private fun onNameClick(provider: CategoryListener, category: CpaOffersCategory, v: View) {
            provider.onCategoryClick(v, category)
        }

        private fun onIconClick(provider: CategoryListener, category: CpaOffersCategory, v: View) {
            provider.onCategoryClick(v, category)
        }

        init {
            subCategoryList = itemView.findViewById(R.id.o)
            nameText = itemView.findViewById(R.id.t)
            iconView = itemView.findViewById(R.id.c)

            // The 16 dp spacing, converted to pixels, is added only when the nested list has no
            // decoration yet, so spacing does not pile up.
            if (subCategoryList.itemDecorationCount == 0) {
                subCategoryList.addItemDecoration(SpacingItemDecoration(DimensionUtils.toPx(16)))
            }
        }
    }

    abstract class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(provider: CategoryListener, category: CpaOffersCategory)
    }

    /**
     * This is the only concrete item type, and it fixes the view type to CATEGORY.
     */
    class IntegratedItem(category: CpaOffersCategory) : CategoryItem(CATEGORY, category)

    abstract class CategoryItem(
        val viewType: Int,
        val category: CpaOffersCategory
    )

    /**
     * One listener both builds the nested offer adapters and handles category clicks.
     */
    interface CategoryListener : ItemClickListener {
        fun onCategoryClick(v: View, category: CpaOffersCategory)
        fun createSubCategoryAdapter(appCategory: CpaOffersCategory): CpaOfferAdapter
    }

    companion object {
        internal const val CATEGORY = 0
    }
}
