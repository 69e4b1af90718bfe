/*
 * Renders each category, given as a map entry from name to games, as a row with a title, an image
 * and a nested RecyclerView of games driven by its own CategoryGameAdapter. All nested lists share
 * one RecycledViewPool. Tapping the title or the image sends the category name and its full game
 * list to CategoryClickListener.onCategoryClick. Taps on single games go through the nested
 * adapter to the same listener's onItemClick. The base adapter receives a null listener, so row
 * clicks are handled only here.
 */
package com.belmerix.launcher3.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemClickListener
import app.core.ItemListAdapter
import app.core.DimensionUtils
import app.core.SpacingItemDecoration

class GameCategoriesAdapter(context: Context,
                            private val listener: CategoryClickListener?)
    : ItemListAdapter<Map.Entry<String, List<Game>>>(context, null) {

    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater,
                                    viewGroup: ViewGroup,
                                    viewType: Int)
            : CategoryViewHolder {
        val view = layoutInflater.inflate(R.layout.game_category_item, viewGroup, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  item: Map.Entry<String, List<Game>>,
                                  position: Int) {
        bindCategory((holder as CategoryViewHolder), item, position)
    }

    protected fun bindCategory(holder: CategoryViewHolder,
                               item: Map.Entry<String, List<Game>>,
                               position: Int) {

        // The predicate form of trim strips leading and trailing characters at or below a space,
        // control characters included, so "  Puzzle\n" becomes "Puzzle".
        holder.title.text = item.key.trim { it <= ' ' }
        holder.title.setOnClickListener { view ->
            onTitleClick(this, item, view)
        }

        holder.image.setOnClickListener { view ->
            onImageClick(this, item, view)
        }

        // With a shared pool, game item views released by one category's list can be reused by
        // another's.
        holder.itemList.setRecycledViewPool(viewPool)
        // A new CategoryGameAdapter is built on every bind, so a recycled row drops the previous
        // category's games.
        holder.itemList.adapter = createAdapter(holder, item)
    }

    private fun createAdapter(holder: CategoryViewHolder, entry: Map.Entry<String, List<Game>>)
            : GameAdapter {
        // Game taps inside the nested list are forwarded to the outer listener's onItemClick. They
        // do nothing when no listener was given.
        val catAdapter = CategoryGameAdapter(holder.itemView.context) { view, item, position ->
            listener?.onItemClick(view, item, position)
        }
        // An empty category skips setItems, so the nested adapter keeps whatever items it starts
        // with.
        if (entry.value.isNotEmpty()) {
            catAdapter.setItems(entry.value as MutableList<Game>)
        }

        return catAdapter
    }

    private fun onTitleClick(adapter: GameCategoriesAdapter,
                             item: Map.Entry<String, List<Game>>,
                             view: View) {
        adapter.listener?.onCategoryClick(item.key, item.value)
    }

    /**
     * This behaves the same as onTitleClick, so both the title and the image report the whole
     * category.
     */
    private fun onImageClick(adapter: GameCategoriesAdapter,
                             item: Map.Entry<String, List<Game>>,
                             view: View) {
        adapter.listener?.onCategoryClick(item.key, item.value)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val image: ImageView = itemView.findViewById(R.id.category_image)
        val itemList: RecyclerView = itemView.findViewById(R.id.game_list)

        init {
            // This adds a SpacingItemDecoration of 8 dp, converted to pixels for the device, only
            // when the nested list has no decoration yet.
            if (itemList.itemDecorationCount == 0) {
                itemList.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(8)))
            }
        }
    }

    /**
     * This adds a whole-category callback to ItemClickListener, whose onItemClick receives taps on
     * single games.
     */
    interface CategoryClickListener : ItemClickListener {
        fun onCategoryClick(categoryName: String, items: List<Game>)
    }
}
