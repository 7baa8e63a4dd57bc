package navigation

import com.motorola.welvozo.R

/** The text-to-sticker navigation graph the launchpad card opens (sticker.TextToStickerAction). */
object GraphIds {
    val textToSticker = R.id.text_to_sticker_graph
}
