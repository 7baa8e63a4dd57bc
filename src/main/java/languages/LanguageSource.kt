package languages

import app.style.PribeTorHint

/** A source of the first-run hint pairs (see di.languages.PairListProvider). */
interface LanguageSource {
    val languages: List<PribeTorHint>
}
