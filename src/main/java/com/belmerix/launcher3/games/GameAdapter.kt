/*
 * Shows Game items inflated from game_item, with the image loaded through Coil and the title and
 * optional description filled in. The click listener is handed to ItemListAdapter.
 * onCreateViewHolder builds a GameViewHolder, and onBindViewHolder casts to it and passes the item
 * to bindItem, which subclasses override to change what gets bound.
 */
package com.belmerix.launcher3.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemListAdapter

open class GameAdapter(context: Context,
                       listener: Function3<View?, Game, Int, Unit>)
    : ItemListAdapter<Game>(context, listener) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater,
                                    viewGroup: ViewGroup,
                                    viewType: Int)
            : GameViewHolder {
        val view = layoutInflater.inflate(R.layout.game_item, viewGroup, false)
        return GameViewHolder(view)
    }

    /**
     * The cast holds only while onCreateViewHolder returns a GameViewHolder. A subclass that
     * creates another holder type must override this too.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Game, position: Int) {
        bindItem((holder as GameViewHolder), item, position)
    }

    protected open fun bindItem(holder: GameViewHolder, item: Game, position: Int) {
        imageLoader.enqueue(
                coil.request.ImageRequest.Builder(holder.itemView.context)
                        .data(item.imageUrl)
                        .target(holder.image)
                        .build())
        holder.title.text = item.title
        holder.description?.text = item.description
    }

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.game_image)
        val title: TextView = itemView.findViewById(R.id.title)
        /**
         * This is nullable so that layouts without a description view can share this holder.
         * bindItem then skips the view through its safe call.
         */
        val description: TextView? = itemView.findViewById(R.id.description)
    }
}
