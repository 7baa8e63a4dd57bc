package feature.resources

import com.motorola.welvozo.R

/** The style-sync card's title. */
object TitleRes {
    val STYLE_SYNC_TITLE = R.string.pribetor_picker_title
}
