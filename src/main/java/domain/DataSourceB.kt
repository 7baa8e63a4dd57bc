package domain

import app.launchpad.LaunchPadCode

/**
 * The dashboard header pictures and which one shows now (app.repository2.ImageRepository).
 */
interface DataSourceB {
    fun setImageDisplayed(image: Int)

    fun getImageDisplayed(): Int?

    fun getCodes(): List<LaunchPadCode>
}
