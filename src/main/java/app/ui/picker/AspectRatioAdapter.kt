/*
 * Shows ImageRatio items as rows with an icon, a label and a selected state, and reports taps
 * through onRatioClick. Callers push whole lists through updateRatios. ListAdapter diffs each list
 * against the current one using ratioDiffCallback and rebinds only the rows that changed, through
 * onBindViewHolder and the holder's bind.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.generation.ui.ImageRatio
import app.ui.binding2.AspectRatioItemBinding

class AspectRatioAdapter(
    private val onRatioClick: (ImageRatio) -> Unit
) : ListAdapter<ImageRatio, AspectRatioAdapter.AspectRatioViewHolder>(ratioDiffCallback) {

    /**
     * submitList diffs off the main thread and ignores the same list instance passed again, so a
     * changed selection must arrive as a new list.
     */
    fun updateRatios(aspectRatios: List<ImageRatio>) {
        submitList(aspectRatios)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspectRatioViewHolder {
        val itemView = AspectRatioItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return AspectRatioViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AspectRatioViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onRatioClick)
    }

    inner class AspectRatioViewHolder(private val binding: AspectRatioItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(ratio: ImageRatio, onRatioClick: (ImageRatio) -> Unit) {
            binding.image.setImageResource(ratio.icon)
            binding.label.setText(ratio.name)
            // The listener is set again on every bind, so a recycled row reports the ratio it now
            // shows.
            binding.root.setOnClickListener { onRatioClick(ratio) }
            binding.root.isSelected = ratio.selected
        }
    }

    companion object {
        private val ratioDiffCallback = object : DiffUtil.ItemCallback<ImageRatio>() {
            override fun areItemsTheSame(
                oldItem: ImageRatio,
                newItem: ImageRatio
            ): Boolean = oldItem.name == newItem.name

            override fun areContentsTheSame(
                oldItem: ImageRatio,
                newItem: ImageRatio
            ): Boolean = oldItem == newItem
        }
    }
}
