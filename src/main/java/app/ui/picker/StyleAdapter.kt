/*
 * Lists ImageStyle items as rows with an image and a label, marks the selected one on its image,
 * and forwards taps to onStyleClick. updateStyles hands each new list to ListAdapter, which diffs
 * it with styleDiffCallback and rebinds the rows that changed.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.generation.ui.ImageStyle
import app.ui.binding2.StyleItemBinding

class StyleAdapter(
    private val onStyleClick: (ImageStyle) -> Unit
) : ListAdapter<ImageStyle, StyleAdapter.StyleViewHolder>(styleDiffCallback) {

    companion object {
        private val styleDiffCallback = object : DiffUtil.ItemCallback<ImageStyle>() {
            override fun areItemsTheSame(
                oldItem: ImageStyle,
                newItem: ImageStyle
            ): Boolean = oldItem.name == newItem.name

            override fun areContentsTheSame(
                oldItem: ImageStyle,
                newItem: ImageStyle
            ): Boolean = oldItem.selected == newItem.selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val itemView = StyleItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return StyleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        // A null item is skipped, and the holder keeps its earlier content.
        getItem(position)?.let { item ->
            holder.bind(item, onStyleClick)
        }
    }

    fun updateStyles(styles: List<ImageStyle>) {
        submitList(styles)
    }

    inner class StyleViewHolder(private val binding: StyleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(style: ImageStyle, onStyleClick: (ImageStyle) -> Unit) {
            binding.root.setOnClickListener { onStyleClick(style) }
            binding.image.setImageResource(style.imageResId)
            // Selection is set on the image here, not on the row root as in the compact rows.
            binding.image.isSelected = style.selected
            binding.label.setText(style.name)
        }

    }
}
