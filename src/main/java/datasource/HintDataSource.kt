package datasource

import com.motorola.welvozo.R
import ui.content.TextToStickerHint

/** The hints the sticker processing screen shows while stickers are made. */
interface HintDataSource {
    fun getHints(): List<TextToStickerHint>
}

/** [HintDataSource] over the app's sticker hint strings. */
class BundledHintDataSource : HintDataSource {
    override fun getHints(): List<TextToStickerHint> = listOf(
        TextToStickerHint(R.string.tts_hint_subject_title, R.string.tts_hint_subject_subtitle),
        TextToStickerHint(R.string.tts_hint_style_title, R.string.tts_hint_style_subtitle),
        TextToStickerHint(R.string.tts_hint_wait_title, null),
    )
}
