/*
 * Lists next-move options as buttons in a RecyclerView, one NextMoveBinding per holder. Each
 * button shows the move's description, and a tap passes the move to the constructor's callback.
 * Diffing treats equal moves as the same item and compares only the description for content. The
 * side spacers depend on where the row sits in the list.
 */
package ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NextMoveBinding
import app.nextmove.NextMove
import ui.util.hide
import ui.util.show

class NextMoveAdapter(
    private val onNextMoveClick: (NextMove) -> Unit
) : ListAdapter<
        NextMove,
        NextMoveAdapter.NextMoveViewHolder
        >(nextMoveDiffCallback()) {

    companion object {
        private fun nextMoveDiffCallback() = object : DiffUtil.ItemCallback<NextMove>() {
            override fun areItemsTheSame(
                oldItem: NextMove,
                newItem: NextMove
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: NextMove,
                newItem: NextMove
            ) = oldItem.description == newItem.description
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NextMoveViewHolder {
        val binding = NextMoveBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NextMoveViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: NextMoveViewHolder,
        position: Int
    ) = holder.bind(position)

    inner class NextMoveViewHolder(
        private val binding: NextMoveBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(position: Int) {
            val item = getItem(position)
            // The listener is set again on each bind, so a recycled holder calls back with its
            // current move.
            binding.nextMoveButton.setOnClickListener { onNextMoveClick(item) }
            binding.nextMoveButton.setText(item.description)
            // With three items, position 0 shows only the end spacer, position 1 shows both, and
            // position 2 shows only the start spacer.
            when (position) {
                0 -> {
                    binding.nextMoveMarginStart.hide()
                    binding.nextMoveMarginEnd.show()
                }
                else -> {
                    // Matching itemCount against position + 1 finds the last row. A single-item
                    // list takes the position-0 branch instead, so it keeps its end spacer.
                    when (itemCount) {
                        position + 1 -> {
                            binding.nextMoveMarginStart.show()
                            binding.nextMoveMarginEnd.hide()
                        }
                        else -> {
                            binding.nextMoveMarginStart.show()
                            binding.nextMoveMarginEnd.show()
                        }
                    }
                }
            }
        }

    }

}
