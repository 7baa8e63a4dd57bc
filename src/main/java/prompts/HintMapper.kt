/*
 * Converts TextToStickerHint items into ProcessHint values in input order, copying the title and
 * moving the subtitle into the body.
 */
package prompts

import app.talberen.model.TextToStickerHint
import app.model.ProcessHint

class HintMapper() {

    fun mapHints(
        hints: List<TextToStickerHint>
    ): List<ProcessHint> {
        return hints.map { mapHint(it) }
    }

    fun mapHint(
        hint: TextToStickerHint
    ): ProcessHint {
        return ProcessHint(
            title = hint.title,
            body = hint.subtitle
        )
    }
}
