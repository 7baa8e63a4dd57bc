/*
 * Shows launchpad features as a RecyclerView list. Each row inflates ItemFeatureBinding, fills its
 * label, icon and optional icon background from a feature, and forwards clicks to the caller's
 * lambda. Submitted lists are diffed through DIFF_CALLBACK, so only rows that changed are rebound.
 */
package app.ui.features

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemFeatureBinding
import app.launchpad.Feature as FeatureItem

class FeatureAdapter(
    private val onItemClick: (FeatureItem) -> Unit
) : ListAdapter<FeatureItem, FeatureAdapter.FeatureViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = ItemFeatureBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FeatureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class FeatureViewHolder(
        private val binding: ItemFeatureBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(feature: FeatureItem) {
            with(binding) {
                label.setText(feature.featureTitleId)
                icon.setImageResource(feature.iconRes)
                root.setOnClickListener { onItemClick(feature) }
                // A null iconBackground sets a null background, which clears a drawable left over
                // from a recycled row; otherwise the value is converted to Int and resolved as a
                // drawable resource id.
                iconBackground.background =
                    feature.iconBackground?.let {
                        AppCompatResources.getDrawable(root.context, it.toInt())
                    }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeatureItem>() {
            override fun areItemsTheSame(
                oldItem: FeatureItem,
                newItem: FeatureItem
            ): Boolean {
                // Identity is full equality, so Feature's equals decides whether an entry counts
                // as the same item or as a removal plus an insertion.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FeatureItem,
                newItem: FeatureItem
            ): Boolean {
                // A row is rebound only when one of these six fields differs between the old and
                // new item.
                return oldItem.featureTitleId == newItem.featureTitleId &&
                        oldItem.position == newItem.position &&
                        oldItem.iconRes == newItem.iconRes &&
                        oldItem.iconBackground == newItem.iconBackground &&
                        oldItem.intentAction == newItem.intentAction &&
                        oldItem.appPackage == newItem.appPackage
            }
        }
    }
}
