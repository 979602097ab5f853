/*
 * Shows individual checks as RecyclerView rows. onCreateViewHolder inflates a row whose ViewHolder
 * caches its views and registers itself as click handler, and onBindViewHolder fills those views
 * from the check at that position. A click is forwarded with its adapter position to the listener
 * set through setClickListener. The list is held as passed, so getItem and getItemCount read the
 * same data.
 */
package de.obrebex.app.returncheck

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.obrebex.app.CambioApplication
import de.obrebex.app.R
import de.obrebex.app.model.IndividualCheck
import de.obrebex.app.model.TestResultType

// data is passed into the constructor
class IndividualReturnCheckAdapter internal constructor(
    context: Context?,
    private val mData: List<IndividualCheck>
) : RecyclerView.Adapter<IndividualReturnCheckAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mClickListener: ItemClickListener? = null

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = mInflater.inflate(R.layout.return_check_problem_row, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the views in each row
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Text priority: a non-null reason wins, then a check with neither result text falls back
        // to its instruction, and otherwise the result type picks the text; e.g. an Abweichung
        // with no result texts shows its instruction, not a deviation text.
        val individualCheckItem = mData[position]
        holder.title.text = individualCheckItem.title
        holder.description.text =
            if (individualCheckItem.reason != null) {
                "${
                    CambioApplication.getInstance()
                        .getTranslatedString("erc_justified")
                }${individualCheckItem.resultOnDeviation}"
            } else if (
                individualCheckItem.resultOnDeviation == null
                && individualCheckItem.resultOnFulfilled == null
            ) {
                individualCheckItem.instruction
            } else when (individualCheckItem.testResult) {
                TestResultType.OK -> {
                    individualCheckItem.resultOnFulfilled
                }
                TestResultType.Abweichung -> {
                    individualCheckItem.resultOnDeviation
                }
                TestResultType.BegruendbareAbweichung -> {
                    individualCheckItem.resultOnDeviation
                }
                else -> {
                    individualCheckItem.instruction
                }
            }
        // INVISIBLE hides the icon but keeps its space in the row.
        if (individualCheckItem.testResult == TestResultType.Manuell)
            holder.checkMark.visibility = View.INVISIBLE
        else {
            // Visibility is set again here because a recycled holder may still be hidden from an
            // earlier Manuell row.
            holder.checkMark.visibility = View.VISIBLE
            // Check mark only for OK or a BegruendbareAbweichung with a reason; every other
            // non-manual result, including an unjustified BegruendbareAbweichung, gets the x mark.
            holder.checkMark.setImageResource(
                if (individualCheckItem.testResult == TestResultType.OK || (individualCheckItem.testResult == TestResultType.BegruendbareAbweichung && individualCheckItem.reason != null))
                    R.drawable.ic_check_mark
                else R.drawable.ic_x_mark
            )
        }
    }

    // total number of rows
    override fun getItemCount(): Int {
        return mData.size
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var title: TextView
        var description: TextView
        var checkMark: ImageView

        override fun onClick(view: View) {
            // Nothing happens until a listener is set.
            if (mClickListener != null) mClickListener!!.onItemClick(
                view,
                adapterPosition
            )
        }

        init {
            title = itemView.findViewById(R.id.title)
            description = itemView.findViewById(R.id.description)
            checkMark = itemView.findViewById(R.id.check_mark)
            // The whole row is the click target, registered once per holder rather than on every
            // bind.
            itemView.setOnClickListener(this)
        }
    }

    // convenience method for getting data at click position
    fun getItem(pos: Int): IndividualCheck {
        return mData[pos]
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: ItemClickListener?) {
        // Passing null turns click forwarding off.
        mClickListener = itemClickListener
    }

    // implemented to respond to click events on rows
    interface ItemClickListener {
        fun onItemClick(
            view: View?,
            position: Int
        )
    }
}
