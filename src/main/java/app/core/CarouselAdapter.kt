/*
 * Feeds a RecyclerView from a list of carousel items, building each row from the listener's own
 * binding when it returns one and from CarouselItemBinding otherwise. replaceItems swaps the whole
 * list and redraws. onBindViewHolder maps the adapter position through getRealPosition, loads the
 * image and wires clicks when the binding is a CarouselItemBinding, then passes every binding to
 * the listener. In showcase mode it also widens narrow items and re-adds a leading decoration
 * after layout. The listener is read when rows are created, so it should be set before the first
 * layout.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.imaginativeworld.whynotimagecarousel.model.CarouselGravity
import org.imaginativeworld.whynotimagecarousel.model.CarouselType

/**
 * Adapter that shows carousel items, using the listener's view binding when it provides one.
 */
open class CarouselAdapter(
    private val recyclerView: RecyclerView,
    private val carouselType: CarouselType,
    private val carouselGravity: CarouselGravity,
    private val fitShowcaseItems: Boolean,
    private val imageScaleType: ImageView.ScaleType,
    private val placeholder: Drawable?
) : RecyclerView.Adapter<CarouselAdapter.BindingViewHolder>() {

    /**
     * Backing list: replaceItems is the only writer shown here, and subclasses can read it
     * directly.
     */
    protected val items: MutableList<CarouselItem> = ArrayList()
    private var listener: CarouselListener? = null

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * A position at or beyond size gives null, and onBindViewHolder then leaves that row unbound.
     */
    open fun getItem(position: Int): CarouselItem? {
        return if (position < items.size) {
            items[position]
        } else {
            null
        }
    }

    /**
     * Identity here; an override can map adapter positions onto items, and the mapped value goes
     * to getItem and to every listener callback.
     */
    open fun getRealPosition(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Null when no listener is set or createBinding returns null; in both cases the default
        // item layout is inflated below.
        val inflater = listener?.let { LayoutInflater.from(parent.context).let { inflater -> it.createBinding(inflater, parent) } }

        return if (inflater == null) {
            BindingViewHolder(CarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            BindingViewHolder(inflater)
        }
    }

    fun replaceItems(newDataList: List<CarouselItem>): List<CarouselItem> {
        items.clear()
        items.addAll(newDataList)
        // Signals a full change, so every visible row is rebound. The method returns the adapter's
        // own list, not newDataList.
        notifyDataSetChanged()

        return items
    }

    fun setListener(listener: CarouselListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        val item = getItem(realPosition)

        if (item == null) {
            return
        }

        // Example: with a 1000 px wide RecyclerView, an item width from 0 to 500 becomes 501, so
        // each item takes more than half the view. Negative widths such as MATCH_PARENT or
        // WRAP_CONTENT fall outside the range and are left unchanged.
        if (fitShowcaseItems && carouselType == CarouselType.SHOWCASE) {
            val rvw = recyclerView.width

            if (holder.itemView.layoutParams.width in 0..rvw / 2) {
                holder.itemView.layoutParams.width = rvw / 2 + 1
            }
        }

        val b = holder.binding
        if (b is CarouselItemBinding) {
            b.img.scaleType = imageScaleType

            if (placeholder != null) {
                b.img.loadImageWithPlaceholder(item, placeholder)
            } else {
                b.img.loadImage(item)
            }

            // Click and long-click handlers are attached only to CarouselItemBinding rows and
            // report realPosition. Rows with other bindings get no handlers here.
            listener?.let {
                holder.itemView.setOnClickListener { _ -> it.onItemClick(realPosition, item) }
                holder.itemView.setOnLongClickListener { _ ->
                    it.onItemLongClick(realPosition, item)
                    true
                }
            }
        }

        // Runs for every bound row, whatever its binding type, after any image loading above.
        listener?.onBindItem(holder.binding, item, realPosition)

        // The layout listener removes itself, so it fires once per bind after the next layout.
        // Whatever decoration sits at index 0 is replaced, so that slot must hold only this
        // carousel decoration. With non-START gravity the item's measured width is passed to it.
        if (carouselType == CarouselType.SHOWCASE) {
            holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (recyclerView.itemDecorationCount > 0) {
                        recyclerView.removeItemDecorationAt(0)
                    }

                    if (carouselGravity == CarouselGravity.START) {
                        recyclerView.addItemDecoration(CarouselDecoration(0, 0), 0)
                    } else {
                        recyclerView.addItemDecoration(CarouselDecoration(holder.itemView.width, 0), 0)
                    }

                    holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Accepts any ViewBinding, so default and listener-supplied layouts share one holder type.
     */
    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
