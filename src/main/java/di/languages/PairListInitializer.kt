/*
 * Builds the three first-run hint entries, each from a matching subtitle and title, as a function
 * object that lazy() can run on demand.
 */
package di.languages

import app.firstrun.FirstRunTexts
import app.style.PribeTorHint

internal object PairListInitializer : () -> List<PribeTorHint> {

    /**
     * In every entry the subtitle is passed before the title.
     */
    override fun invoke() = listOf(
        PribeTorHint(
            FirstRunTexts.firstSubtitle,
            FirstRunTexts.firstTitle
        ),
        PribeTorHint(
            FirstRunTexts.secondSubtitle,
            FirstRunTexts.secondTitle
        ),
        PribeTorHint(
            FirstRunTexts.thirdSubtitle,
            FirstRunTexts.thirdTitle
        )
    )

}
