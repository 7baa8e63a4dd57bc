/*
 * Shows ImageStyle items in a RecyclerView, each row a thumbnail and label inflated from
 * ImageTextItemBinding. Rows are marked selected from isSelectedStyle and report taps through the
 * onItemClicked callback passed to the constructor. DiffUtil treats the name as the item identity
 * and compares contents only by selection state, so submitList rebinds just the rows whose
 * selection changed.
 */
package styles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.path.ImageStyle
import app.ui.binding.ImageTextItemBinding

class StyleListAdapter(
    private val onItemClicked: (imageStyle: ImageStyle) -> Unit,
) : ListAdapter<ImageStyle, StyleListAdapter.StyleViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StyleViewHolder(
            ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val imageStyle = getItem(position)
        holder.bind(imageStyle)
    }

    inner class StyleViewHolder(
        private val binding: ImageTextItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(imageStyle: ImageStyle) {
            binding.root.setOnClickListener {
                onItemClick(imageStyle)
            }
            binding.root.isSelected = imageStyle.isSelectedStyle()
            binding.apply {
                thumbnailImage.setImageResource(imageStyle.imageResId)
                labelText.setText(imageStyle.name)
            }
        }

        private fun onItemClick(imageStyle: ImageStyle) {
            onItemClicked(imageStyle)
        }
    }
    
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ImageStyle>() {
            // The name is the identity key, so two styles with equal names count as the same row.
            override fun areItemsTheSame(
                oldItem: ImageStyle,
                newItem: ImageStyle,
            ): Boolean =
                (oldItem.name == newItem.name)

            // Only the selection state is compared, so a style whose imageResId changed while its
            // selection did not keeps its old binding.
            override fun areContentsTheSame(
                oldItem: ImageStyle,
                newItem: ImageStyle,
            ): Boolean =
                (oldItem.isSelectedStyle() == newItem.isSelectedStyle())
        }
    }
}
