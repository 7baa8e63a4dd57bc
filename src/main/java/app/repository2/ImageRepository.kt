/*
 * Serves launch-pad codes from a CodeTable and stores the displayed dashboard image in
 * DashboardImagePrefs; the two sources never interact here.
 */
package app.repository2

import domain.DataSourceB
import app.prefs.DashboardImagePrefs
import di.codes.CodeTable
import app.launchpad.LaunchPadCode

class ImageRepository(
    private val imageExampleDataSource: CodeTable,
    private val imageDisplayedDataSource: DashboardImagePrefs
) : DataSourceB {
    override fun setImageDisplayed(image: Int) = imageDisplayedDataSource.setImageDisplayed(image)
    /**
     * Passes the prefs result through unchanged, including null, so callers must handle a missing
     * value.
     */
    override fun getImageDisplayed(): Int? = imageDisplayedDataSource.getImageDisplayed()
    override fun getCodes(): List<LaunchPadCode> = imageExampleDataSource.codes
}
