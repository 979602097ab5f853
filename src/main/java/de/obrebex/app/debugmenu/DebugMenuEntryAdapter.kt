/*
 * Binds a list of DebugMenuEntry items into RecyclerView rows, each showing a title and, when not
 * blank, a description. Each ViewHolder registers itself as click listener when it is created.
 * bind then replaces that listener with one that passes the row's entry to the constructor's
 * onItemClick callback. So a bound row reports clicks through that callback.
 */
package de.obrebex.app.debugmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.obrebex.app.R

class DebugMenuEntryAdapter(
    // Data is passed into the constructor
    private val mData: List<DebugMenuEntry>,
    private val onItemClick: (DebugMenuEntry) -> Unit
) : RecyclerView.Adapter<DebugMenuEntryAdapter.ViewHolder>() {
    /**
     * Optional and set through setClickListener; ViewHolder.onClick forwards to it with the
     * adapter position only when it is non-null.
     */
    private var mClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.debug_menu_entry_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = mData[position]
        holder.title.text = entry.title
        // Null or blank descriptions leave the description view's text and visibility as they
        // were.
        if (!entry.description.isNullOrBlank()) {
            holder.description.text = entry.description
            holder.description.visibility = View.VISIBLE
        }
        holder.bind(entry)
    }

    /**
     * pos must lie in 0 until getItemCount(), otherwise the list access throws.
     */
    fun getItem(pos: Int) : DebugMenuEntry = mData[pos]

    fun setClickListener(itemClickListener: ItemClickListener?) {
        this.mClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(view : View, position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var title: TextView
        var description: TextView

        init {
            title = itemView.findViewById(R.id.title)
            description = itemView.findViewById(R.id.description)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition is read at click time, so it reflects the row's current place in the
            // adapter.
            if (mClickListener != null) mClickListener?.onItemClick(view, this@ViewHolder.adapterPosition)
        }

        fun bind(dataItem: DebugMenuEntry) {
            itemView.setOnClickListener { onItemClick(dataItem) }
        }
    }
}
