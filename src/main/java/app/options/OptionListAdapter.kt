/*
 * Shows a list of playlist options in a RecyclerView, choosing one of three layouts from each
 * item's viewType. onCreateViewHolder maps the view type to a binding and holder, and
 * onBindViewHolder hands the item to the holder. The holder's bind installs a click listener that
 * reports the option to the callback given to the adapter. Image holders also load the option's
 * image URL with Glide. List updates are diffed through the companion callback.
 */
package app.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageOptionBinding
import app.binding.SectionOptionBinding
import app.binding.TrackOptionBinding
import app.model.PlaylistOption
import com.bumptech.glide.Glide

class OptionListAdapter(
    private val onOptionClick: (PlaylistOption) -> Unit,
) : ListAdapter<PlaylistOption, OptionListAdapter.OptionViewHolder>(diffCallback) {

    /**
     * The item's own viewType drives onCreateViewHolder; any value other than the track or section
     * types gets the image layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        if (viewType == PlaylistOption.TrackViewType.viewType) {
            val binding = TrackOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return OptionViewHolder(binding.root)
        } else if (viewType == PlaylistOption.SectionViewType.viewType) {
            val binding = SectionOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return OptionViewHolder(binding.root)
        } else {
            val binding = ImageOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ImageOptionViewHolder(binding)
        }

    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    open inner class OptionViewHolder(
        private val rootView: View
    ) : RecyclerView.ViewHolder(rootView) {
        /**
         * The listener is reset on every bind, so a recycled view reports the option it now shows.
         */
        open fun bind(option: PlaylistOption) {
            rootView.setOnClickListener {
                onOptionClick(option)
            }
        }
    }

    inner class ImageOptionViewHolder(
        private val binding: ImageOptionBinding
    ) : OptionViewHolder(binding.root) {
        override fun bind(option: PlaylistOption) {
            super.bind(option)
            // Items reaching this holder are taken to be TrackOption, which carries the image URL.
            val imageOption = option as PlaylistOption.TrackOption
            val imageUrl = imageOption.imageUrl
            Glide.with(binding.root.context)
                .load(imageUrl)
                .into(binding.optionImage)
        }
    }

    private companion object {
        val diffCallback = OptionDiffCallback()
        class OptionDiffCallback : DiffUtil.ItemCallback<PlaylistOption>() {
            override fun areItemsTheSame(
                oldItem: PlaylistOption,
                newItem: PlaylistOption
            ): Boolean {
                // Identity here is full equality, so a changed item counts as a removal plus an
                // insertion rather than an update.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: PlaylistOption,
                newItem: PlaylistOption
            ): Boolean {
                // For two track options only the image URL is compared; other pairs fall back to
                // equality.
                return if (oldItem is PlaylistOption.TrackOption && newItem is PlaylistOption.TrackOption) {
                    oldItem.imageUrl == newItem.imageUrl
                } else {
                    areItemsTheSame(oldItem, newItem)
                }
            }
        }
    }
}
