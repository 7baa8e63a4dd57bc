package app.firstrun

import com.motorola.welvozo.R

/** String ids of the three first-run hints (title and subtitle each). */
object FirstRunTexts {
    val firstTitle = R.string.di_first_run_title_1
    val firstSubtitle = R.string.di_first_run_subtitle_1
    val secondTitle = R.string.di_first_run_title_2
    val secondSubtitle = R.string.di_first_run_subtitle_2
    val thirdTitle = R.string.di_first_run_title_3
    val thirdSubtitle = R.string.di_first_run_subtitle_3
}
