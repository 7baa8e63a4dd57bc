/*
 * Serves the first-run hints as its language list, building them once on first read.
 */
package di.languages

import languages.LanguageSource

class PairListProvider : LanguageSource {
    private val lazyPairList = lazy(PairListInitializer)
    private val pairList get() = lazyPairList.value
    override val languages get() = pairList
}
