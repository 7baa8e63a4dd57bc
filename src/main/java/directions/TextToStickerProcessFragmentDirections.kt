package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the sticker processing screen (graph res/navigation/text_to_sticker_graph.xml). */
object TextToStickerProcessFragmentDirections {
    fun toPreview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_textToStickerProcessFragment_to_textToStickerPreviewFragment)
}
