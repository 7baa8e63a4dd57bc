package ui.content

/** The hints' data-source name for [app.talberen.model.TextToStickerHint]. */
typealias TextToStickerHint = app.talberen.model.TextToStickerHint
