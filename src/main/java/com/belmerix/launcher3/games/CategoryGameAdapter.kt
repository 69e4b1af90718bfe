/*
 * Shows each game in a nested category list as a category_game_item row with only its image and
 * title. It reuses GameAdapter's view holder and listener handling, and changes only the layout
 * and the bind step.
 */
package com.belmerix.launcher3.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CategoryGameAdapter(context: Context,
                          listener: Function3<View?, Game, Int, Unit>)
    : GameAdapter(context, listener) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater,
                                    viewGroup: ViewGroup,
                                    viewType: Int):
            GameViewHolder {
        val view = layoutInflater.inflate(R.layout.category_game_item, viewGroup, false)
        return GameViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Game, position: Int) {
        bindItem((holder as GameViewHolder), item, position)
    }

    /**
     * Coil loads the image into holder.image in the background, and the title is set directly. A
     * description view, if the layout has one, is left untouched.
     */
    override fun bindItem(holder: GameViewHolder, item: Game, position: Int) {
        imageLoader.enqueue(
                coil.request.ImageRequest.Builder(holder.itemView.context)
                        .data(item.imageUrl)
                        .target(holder.image)
                        .build())
        holder.title.text = item.title
    }
}
