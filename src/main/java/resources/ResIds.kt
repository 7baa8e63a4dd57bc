package resources

import com.motorola.welvozo.R

/** The style-sync loading screen's title. */
object ResIds {
    val pribetor_preparing = R.string.pribetor_preparing
}
