package navigation

import com.motorola.welvozo.R

/** The text-to-sticker navigation graph the launchpad card opens (sticker.TextToStickerAction). */
object GraphIds {
    val textToSticker = R.navigation.lp_text_to_sticker_graph
}
