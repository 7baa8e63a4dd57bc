package app.stylize

/** The name app.hint.HintMapper gives [PribeTorHint]. */
typealias SyncHint = PribeTorHint
