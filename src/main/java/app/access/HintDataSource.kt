package app.access

import app.stylize.PribeTorHint
import pribetor.R

/** The hints style sync shows while its images are made. */
interface HintDataSource {
    fun loadHints(): List<PribeTorHint>
}

/** [HintDataSource] over the style-sync hint strings. */
class StyleSyncHints : HintDataSource {
    override fun loadHints(): List<PribeTorHint> = listOf(
        PribeTorHint(R.string.pribetor_hint_first, R.string.pribetor_hint_first_body),
        PribeTorHint(R.string.pribetor_hint_second, R.string.pribetor_hint_second_body),
        PribeTorHint(R.string.pribetor_hint_third, null),
    )
}
