/*
 * Converts each TextToStickerHint into a StickerHint with the same title and subtitle, keeping
 * list order and size.
 */
package app.mapping2

import app.talberen.model.StickerHint
import ui.content.TextToStickerHint

class HintMapper {

    fun mapHints(hints: List<TextToStickerHint>): List<StickerHint> {
        return hints.map { hint ->
            StickerHint(
                subtitle = hint.subtitle,
                title = hint.title,
            )
        }
    }
}
