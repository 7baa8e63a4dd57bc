/*
 * Shows a compact list of ImageStyle rows that marks selection on the whole row rather than on the
 * image, and sends taps to onStyleClick. New lists arrive through updateStyles. ListAdapter diffs
 * them with styleDiffCallback, matches rows by name and rebinds only those whose selected flag
 * changed.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.generation.ui.ImageStyle
import app.ui.binding2.StyleCompactItemBinding

class StyleCompactAdapter(
    private val onStyleClick: (ImageStyle) -> Unit
) : ListAdapter<ImageStyle, StyleCompactAdapter.StyleCompactViewHolder>(styleDiffCallback) {

    companion object {
        private val styleDiffCallback = object : DiffUtil.ItemCallback<ImageStyle>() {
            override fun areItemsTheSame(
                oldItem: ImageStyle,
                newItem: ImageStyle
            ): Boolean {
                return oldItem.name == newItem.name
            }

            override fun areContentsTheSame(
                oldItem: ImageStyle,
                newItem: ImageStyle
            ): Boolean {
                // A change to imageResId or name alone does not count as changed content.
                return oldItem.selected == newItem.selected
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleCompactViewHolder {
        val itemView = StyleCompactItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return StyleCompactViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StyleCompactViewHolder, position: Int) {
        getItem(position)?.let { item ->
            holder.bind(item, onStyleClick)
        }
    }

    /**
     * Diffing runs off the main thread and ignores the same list instance submitted again, so pass
     * a new list after the selection changes.
     */
    fun updateStyles(styles: List<ImageStyle>) {
        submitList(styles)
    }

    inner class StyleCompactViewHolder(private val binding: StyleCompactItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(style: ImageStyle, onStyleClick: (ImageStyle) -> Unit) {
            // The listener is set again on each bind, so a recycled row points at the style it now
            // shows.
            binding.root.setOnClickListener { onStyleClick(style) }
            binding.root.isSelected = style.selected
            binding.image.setImageResource(style.imageResId)
            binding.label.setText(style.name)
        }
    }
}
