/*
 * Exposes the CtaPrefs accepted flag as a Checkable; every read and write goes straight to the
 * prefs.
 */
package app.repository2

import app.prefs.CtaPrefs
import app.callback2.Checkable

class BooleanFlagDataSourceAdapter(
    private val dataSource: CtaPrefs
) : Checkable {
    override fun setChecked(checked: Boolean) = dataSource.setCtaAccepted(checked)
    override fun isChecked(): Boolean = dataSource.isCtaAccepted()
}
