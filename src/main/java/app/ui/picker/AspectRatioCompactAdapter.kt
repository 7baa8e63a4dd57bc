/*
 * Shows the same ratio list in a compact form, with the same diffing, click and selection
 * handling, but each row is labelled with its proportion rather than its name. New lists go
 * through updateRatios to ListAdapter. ListAdapter compares them with ratioDiffCallback and calls
 * onBindViewHolder only for rows that changed.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.generation.ui.ImageRatio
import app.ui.binding2.AspectRatioCompactItemBinding

class AspectRatioCompactAdapter(
    private val onRatioClick: (ImageRatio) -> Unit
) : ListAdapter<ImageRatio, AspectRatioCompactAdapter.AspectRatioCompactViewHolder>(
    ratioDiffCallback
) {

    /**
     * The list is diffed asynchronously, and submitting the same instance again does nothing.
     */
    fun updateRatios(aspectRatios: List<ImageRatio>) {
        submitList(aspectRatios)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspectRatioCompactViewHolder {
        val itemView = AspectRatioCompactItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return AspectRatioCompactViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AspectRatioCompactViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onRatioClick)
    }

    inner class AspectRatioCompactViewHolder(private val binding: AspectRatioCompactItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(ratio: ImageRatio, onRatioClick: (ImageRatio) -> Unit) {
            binding.image.setImageResource(ratio.icon)
            // The compact label shows the proportion (a string resource), not the name.
            binding.label.setText(ratio.proportion)
            binding.root.setOnClickListener { onRatioClick(ratio) }
            // Setting isSelected on the row root lets a selector background or tint mark the
            // chosen ratio.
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
