package destinations

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the sticker preview screen (graph res/navigation/text_to_sticker_graph.xml). */
object TextToStickerPreviewFragmentDirections {
    fun toStickerProcess(): NavDirections =
        ActionOnlyNavDirections(R.id.action_textToStickerPreviewFragment_to_textToStickerProcessFragment)
}
