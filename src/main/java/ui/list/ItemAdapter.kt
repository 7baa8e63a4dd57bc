/*
 * Shows launch-pad features in a RecyclerView, inflating one ItemBinding row per holder and
 * filling it with the feature's title, icon and optional background drawable. List updates are
 * diffed by the companion's callback. A tap on a row's click target passes that feature to the
 * constructor's callback. Spacer views beside each row are shown or hidden from its position and
 * the current item count.
 */
package ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding
import app.launchpad.LaunchPadFeature
import ui.util.hide
import ui.util.show

class ItemAdapter(
    private val onItemClick: (LaunchPadFeature) -> Unit
) : ListAdapter<
        LaunchPadFeature,
        ItemAdapter.ItemViewHolder
        >(itemDiffCallback()) {

    companion object {
        /**
         * Identity is equals on the whole feature; content compares only the four fields that bind
         * reads.
         */
        private fun itemDiffCallback() = object : DiffUtil.ItemCallback<LaunchPadFeature>() {
            override fun areItemsTheSame(
                oldItem: LaunchPadFeature,
                newItem: LaunchPadFeature
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: LaunchPadFeature,
                newItem: LaunchPadFeature
            ) = oldItem.featureTitleId == newItem.featureTitleId &&
                    oldItem.entryPointValue == newItem.entryPointValue &&
                    oldItem.iconRes == newItem.iconRes &&
                    oldItem.iconBackground == newItem.iconBackground
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // The row is not attached here because RecyclerView adds it itself.
        val binding = ItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) = holder.bind(position)

    // With more than four items, slots 3 and 4 of every group of five get an extra margin
    private val Int.isLeadingPosition: Boolean get() = if (itemCount > 4) this % 5 == 3 else false
    private val Int.isTrailingPosition: Boolean get() = if (itemCount > 4) this % 5 == 4 else false

    inner class ItemViewHolder(
        private val binding: ItemBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        fun bind(position: Int) {
            getItem(position).let { item ->

                binding.apply {
                    title.setText(
                        item.featureTitleId
                    )
                    icon.setImageResource(
                        item.iconRes
                    )
                    // A null iconBackground sets no background, which clears a drawable left by
                    // the recycled row's earlier item.
                    background.background = item.iconBackground?.let {
                        AppCompatResources.getDrawable(
                            root.context,
                            it
                        )
                    }
                    // The listener is replaced on each bind, so a recycled holder reports its
                    // current item.
                    clickTarget.setOnClickListener { onItemClick(item) }
                    when {
                        // With ten items, positions 4 and 9 show the start spacer and positions 3
                        // and 8 show the end spacer; every other row hides both, so recycled rows
                        // drop stale spacers.
                        position.isTrailingPosition -> marginStart.show()
                        else -> marginStart.hide()
                    }
                    when {
                        position.isLeadingPosition -> marginEnd.show()
                        else -> marginEnd.hide()
                    }
                }
            }

        }

    }

}
