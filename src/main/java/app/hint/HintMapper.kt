/*
 * Converts each PribeTorHint into a SyncHint with the same title and subtitle, keeping list order
 * and size.
 */
package app.hint

import app.stylize.PribeTorHint
import app.stylize.SyncHint

internal class HintMapper {
    fun mapHints(hints: List<PribeTorHint>): List<SyncHint> {
        return hints.map {
            SyncHint(
                title = it.title,
                subtitle = it.subtitle
            )
        }
    }
}
