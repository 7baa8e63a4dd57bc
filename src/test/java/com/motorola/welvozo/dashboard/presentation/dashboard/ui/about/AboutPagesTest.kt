/*
 * Robolectric tests of the About screen and the pages it links to, each reached through intents.
 * start resolves an intent through the package manager, makes it explicit and builds the resolved
 * activity class. openFromAbout clicks a link and starts whatever About itself launched. One test
 * follows the three links and checks what each web view loaded. The other feeds a 48 px status-bar
 * inset to About and to two of the linked pages, and checks that each toolbar ends up below it.
 */
package com.motorola.welvozo.dashboard.presentation.dashboard.ui.about

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.motorola.welvozo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** About (by ACTION_ABOUT) opens the licences, privacy and AI-terms pages by their actions. */
@RunWith(RobolectricTestRunner::class)
class AboutPagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(intent: Intent): Activity {
        // Resolving first makes the test fail if no activity takes the intent; setClassName then
        // pins the intent to that activity.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun openFromAbout(about: Activity, link: Int): Activity {
        about.findViewById<TextView>(link)!!.performClick()
        // nextStartedActivity removes the intent it returns, so each click is read exactly once.
        return start(shadowOf(about).nextStartedActivity)
    }

    @Test
    fun aboutOpensLicencesPrivacyAndAiTerms() {
        val about = start(Intent("com.motorola.welvozo.ACTION_ABOUT").setPackage(app.packageName))
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.text_value_3)!!.text.toString())

        val licences = openFromAbout(about, R.id.text_title)
        // The licences page is loaded as data with a base URL rather than from a URL, so the test
        // searches its HTML for a library coordinate.
        val page = shadowOf(licences.findViewById<WebView>(R.id.toolbar_web_view)!!).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("androidx.appcompat:appcompat"))

        val privacy = openFromAbout(about, R.id.text_subtitle)
        assertEquals(
            "https://help.vendor.example/hc/apps/settings/index.php?type=privacy-product-cwai",
            shadowOf(privacy.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
        )

        val terms = openFromAbout(about, R.id.text_value_2)
        assertEquals(
            "https://help.vendor.example/hc/apps/settings/index.php?type=terms-ai",
            shadowOf(terms.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
        )
    }

    /** The toolbar's top on screen once the window gets a 48 px status bar. */
    private fun toolbarTopBelowStatusBar(page: Activity): Int {
        // Only the top inset is set, 48 px, as a status bar would set it.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 48, 0, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(page.window.decorView, insets)
        shadowOf(Looper.getMainLooper()).idle()
        val location = IntArray(2)
        page.findViewById<View>(R.id.toolbar)!!.getLocationInWindow(location)
        // Index 1 holds the y coordinate within the window; it must be at least 48 to clear the
        // inset.
        return location[1]
    }

    @Test
    fun aboutPrivacyAndAiTermsToolbarsSitBelowTheStatusBar() {
        val about = start(Intent("com.motorola.welvozo.ACTION_ABOUT").setPackage(app.packageName))
        // Both linked pages are opened from the same About instance, one after the other, before
        // each of the three is measured.
        for (page in listOf(about, openFromAbout(about, R.id.text_subtitle), openFromAbout(about, R.id.text_value_2))) {
            val top = toolbarTopBelowStatusBar(page)
            assertTrue("${page.javaClass.simpleName}: $top", top >= 48)
        }
    }
}
