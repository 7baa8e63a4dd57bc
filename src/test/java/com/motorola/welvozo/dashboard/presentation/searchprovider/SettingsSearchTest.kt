/*
 * Robolectric test of the settings search indexables provider. It builds the provider with a
 * hand-made ProviderInfo, then queries both the raw index and the non-indexable keys. Finally it
 * checks that the row's intent action resolves to the class the row names, and that starting that
 * router opens the onboarding router.
 */
package com.motorola.welvozo.dashboard.presentation.searchprovider

import android.app.Application
import android.content.pm.ProviderInfo
import android.net.Uri
import com.motorola.welvozo.dashboard.presentation.onboard.ui.OnBoardingRouterActivity
import com.motorola.welvozo.dashboard.presentation.settings.SettingsRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings queries the provider's raw index row; the row's target opens the first-run router. */
@RunWith(RobolectricTestRunner::class)
class SettingsSearchTest {

    @Test
    fun rawQueryGivesTheRowThatOpensTheApp() {
        // These fields stand in for the provider's manifest entry; create(info) attaches the
        // provider to this authority.
        val info = ProviderInfo().apply {
            authority = "com.motorola.welvozo.searchindexables"
            exported = true
            grantUriPermissions = true
            readPermission = "android.permission.READ_SEARCH_INDEXABLES"
        }
        val provider = Robolectric.buildContentProvider(CWASearchIndexablesProvider::class.java).create(info).get()
        val raw = provider.query(Uri.parse("content://${info.authority}/settings/indexables_raw"), null, null, null, null)!!
        // Exactly one raw row is expected; the column reads that follow use that row.
        assertEquals(1, raw.count)
        raw.moveToFirst()
        assertEquals("Image Studio", raw.getString(raw.getColumnIndexOrThrow("title")))
        assertEquals("com.android.settings.action.EXTRA_SETTINGS", raw.getString(raw.getColumnIndexOrThrow("intentAction")))
        val target = raw.getString(raw.getColumnIndexOrThrow("intentTargetClass"))
        assertEquals(SettingsRouterActivity::class.java.name, target)
        // No keys are excluded from search.
        assertEquals(0, provider.query(Uri.parse("content://${info.authority}/settings/non_indexables_key"), null, null, null, null)!!.count)

        val app = RuntimeEnvironment.getApplication()
        val intent = android.content.Intent("com.android.settings.action.EXTRA_SETTINGS").setPackage(app.packageName)
        // Resolving the row's action through the package manager ties the provider's answer to
        // what the manifest declares.
        assertEquals(target, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val router = Robolectric.buildActivity(SettingsRouterActivity::class.java, intent).setup().get()
        // component is non-null only if the router started an explicit intent; the not-null
        // assertion fails otherwise.
        assertEquals(OnBoardingRouterActivity::class.java.name, shadowOf(router).nextStartedActivity.component!!.className)
    }
}
