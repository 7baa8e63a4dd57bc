package app.talberen.model

/** The name the hint mapper gives [TextToStickerHint]. */
typealias StickerHint = TextToStickerHint
