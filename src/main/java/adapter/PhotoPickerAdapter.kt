/*
 * Lists the photo-picker options through a ListAdapter, which diffs each submitted list with Diff.
 * Camera and Gallery tiles show a fixed icon and label. A Recent tile hides its label and loads
 * its uri into the image through Glide, centre-cropped. A tap passes the tile's option to onClick.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.motorola.welvozo.R
import model.PhotoPickerOption

/** The photo pickers' tiles: camera, gallery and recent images; a tap hands the tile on. */
class PhotoPickerAdapter(
    private val onClick: (PhotoPickerOption) -> Unit,
) : ListAdapter<PhotoPickerOption, PhotoPickerAdapter.OptionHolder>(Diff) {

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.photo_option_image)!!
        val label: TextView = view.findViewById(R.id.photo_option_label)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_picker_option, parent, false))

    /**
     * Holders are recycled between kinds, so each branch undoes what the other branch sets: label
     * visibility, content description and any Glide load.
     */
    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = getItem(position)
        when (option) {
            PhotoPickerOption.Camera -> holder.showTile(R.drawable.photo_option_camera, R.string.photo_option_camera)
            PhotoPickerOption.Gallery -> holder.showTile(R.drawable.photo_option_gallery, R.string.photo_option_gallery)
            is PhotoPickerOption.Recent -> {
                holder.label.visibility = View.GONE
                // With the label hidden, this description is the tile's only spoken text.
                holder.image.contentDescription = holder.itemView.context.getString(R.string.photo_option_recent)
                Glide.with(holder.image).load(option.uri).centerCrop().into(holder.image)
            }
        }
        // The listener is reset on every bind and captures this position's option, so a recycled
        // holder never reports its previous item.
        holder.itemView.setOnClickListener { onClick(option) }
    }

    private fun OptionHolder.showTile(icon: Int, text: Int) {
        // Without this clear, a Recent load still in flight could finish after the holder became
        // Camera or Gallery and replace the icon.
        Glide.with(image).clear(image)
        image.setImageResource(icon)
        image.contentDescription = null
        label.visibility = View.VISIBLE
        label.setText(text)
    }

    /**
     * An item counts as the same only when it is equal, so areContentsTheSame is then always true.
     * Any change to an option shows as a removal plus an insertion, never as an in-place rebind.
     */
    private object Diff : DiffUtil.ItemCallback<PhotoPickerOption>() {
        override fun areItemsTheSame(oldItem: PhotoPickerOption, newItem: PhotoPickerOption) = oldItem == newItem

        override fun areContentsTheSame(oldItem: PhotoPickerOption, newItem: PhotoPickerOption) = oldItem == newItem
    }
}
