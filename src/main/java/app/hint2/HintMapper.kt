/*
 * Copies each hint's title and subtitle into a ProcessHint and keeps the list order; an empty list
 * maps to an empty list.
 */
package app.hint2

import app.model.ProcessHint
import app.stylize.PribeTorHint

class HintMapper {
    private fun convertHint(hint: PribeTorHint): ProcessHint {
        return ProcessHint(hint.title, hint.subtitle)
    }

    fun convertHints(hints: List<PribeTorHint>): List<ProcessHint> {
        return hints.map { convertHint(it) }
    }
}
