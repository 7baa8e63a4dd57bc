package com.motorola.createwithai.dashboard.presentation.dashboard.ui.home

import aicore.AiCoreStandInSettings
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.R
import com.motorola.welvozo.lorrelix.presentation.ui.modal.ModalActivity
import devicecheck.RegionCheck
import di.codes.FeatureDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandIns
import texttoimage.TextToImageKoin

/** From the launcher: terms → Agree → onboarding → Continue → the dashboard grid; a card tap starts its feature. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeActivityTest {
    /**
     * A getter, so each access reads the Application that Robolectric created for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the activity of this app that takes [intent], runs [act] on it and returns the intent it started. */
    private fun start(intent: Intent, act: (Activity) -> Unit = {}): Pair<Activity, Intent?> {
        // The !! throws if no installed activity handles the intent, so the test fails at the step
        // where the chain broke.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // Makes the intent explicit, so the built activity gets the component that the package
        // manager picked.
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
        // Runs the tasks posted during setup, so the views are bound before act clicks them.
        shadowOf(Looper.getMainLooper()).idle()
        act(activity)
        // Idles again, so work posted by the click has started its activity before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes and returns the oldest intent the activity started, or null
        // if it started none.
        return activity to shadowOf(activity).nextStartedActivity
    }

    /** Launcher → terms → Agree → onboarding → Continue: the intent that opens the dashboard. */
    private fun firstRun(): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val (_, cta) = start(launcher)
        // On the terms screen, button_first is the Agree tap, and the intent it starts leads to
        // the next screen.
        val (_, main) = start(cta!!) { it.findViewById<View>(R.id.button_first)!!.performClick() }
        // This screen starts the onboarding without a tap.
        val (_, onboard) = start(main!!)
        // Taps Continue on the onboarding screen; .second!! throws if that tap started nothing.
        return start(onboard!!) { it.findViewById<View>(R.id.item_action_button)!!.performClick() }.second!!
    }

    @Test
    fun drawerItemsFireTheirIntentsWhenTheHelpAppTakesThem() {
        for (action in listOf("com.motorola.help.VIEW_HELP", "com.motorola.help.ACTION_FEEDBACK")) {
            // Without this resolve info the help package is absent, and the drawer has no target
            // for these actions.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(action).setPackage("com.motorola.help"), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.motorola.help"; name = action }
            })
        }
        StandIns.register(app)
        val (home, _) = start(firstRun())
        // Each click's intent is popped before the next click, so the list keeps the buttons'
        // order, and a null entry means that button started nothing.
        val started = listOf(R.id.about_btn, R.id.help_btn, R.id.feedback_btn).map { id ->
            home.findViewById<View>(id)!!.performClick()
            shadowOf(home).nextStartedActivity?.action
        }
        assertEquals(listOf("com.motorola.welvozo.ACTION_ABOUT", "com.motorola.help.VIEW_HELP", "com.motorola.help.ACTION_FEEDBACK"), started)
    }

    @Test
    fun myCreationsShowsOnlyWithAGalleryAndOpensItsAlbum() {
        // A PRC device, where the drawer offers the gallery: the region check's lazy (read once per JVM) says so.
        val check = RegionCheck::class.java.getDeclaredField("prcDeviceCheck").apply { isAccessible = true }.get(null)
        // _value is the field where Kotlin's synchronized lazy caches its result, so storing true
        // there makes later reads return true without running the check.
        val field = check.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        val original = field.get(check)
        field.set(check, true)
        // The finally block puts back the cached value, so later tests in the same JVM see the
        // region that the check itself gave.
        try {
            StandIns.register(app)
            val dashboard = firstRun()
            val (bare, _) = start(dashboard)
            val none = bare.findViewById<View>(R.id.gallery_btn)!!
            none.performClick()
            // Pairs visibility with the started intent, so one assertion covers both: the button
            // is hidden, and clicking it starts nothing.
            assertEquals(View.GONE to null, none.visibility to shadowOf(bare).nextStartedActivity)

            val gallery = ComponentName("com.motorola.cn.gallery", "com.motorola.cn.gallery.app.GalleryActivity")
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = gallery.packageName; longVersionCode = 700048000L })
            shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
            // The DEFAULT category is needed for an implicit activity intent to match this filter.
            shadowOf(app.packageManager).addIntentFilterForActivity(gallery, IntentFilter("com.moto.gallery.action.browse.album", "image/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
            // Builds a new HomeActivity from the same dashboard intent, so the button's state is
            // worked out after the gallery is installed.
            val (home, _) = start(dashboard)
            val button = home.findViewById<View>(R.id.gallery_btn)!!
            button.performClick()
            val opened = shadowOf(home).nextStartedActivity
            assertEquals(View.VISIBLE, button.visibility)
            assertEquals("com.moto.gallery.action.browse.album", opened.action)
            // Proves that the album intent lands in the installed gallery, not only that it
            // carries the right action.
            assertEquals(gallery.packageName, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.packageName)
        } finally {
            field.set(check, original)
        }
    }

    @Test
    fun firstRunEndsOnTheDashboardGridAndACardStartsItsFeature() {
        // The device booted, its account signed in, with the AI service saying the playlist is not available.
        LsfAccountStore.signIn(app)
        StandIns.register(app)
        // The boolean says whether the service offers the capability; it is false for the
        // playlist.
        AiCoreStandInSettings.capabilities = listOf(
            Triple("image_studio", "Create With AI", true),
            Triple("playlist_studio", "Magic Playlist", false),
        )
        val playlist = ComponentName(app, ModalActivity::class.java)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Waits until the boot broadcast's handling has disabled the playlist's ModalActivity,
        // because the last assertion depends on that state.
        TextToImageKoin.pumpUntil { app.packageManager.getComponentEnabledSetting(playlist) == COMPONENT_ENABLED_STATE_DISABLED }
        val dashboard = firstRun()

        // The start-up providers' features, once loaded.
        runBlocking { withTimeout(5000) { GlobalContext.get().get<FeatureDataSource>().getFeatures().first { it.isNotEmpty() } } }
        val (home, _) = start(dashboard)
        assertTrue(home is HomeActivity)
        val grid = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        // 720 by 1280 px is the configured 360 by 640 dp at xhdpi's density of 2. Without measure
        // and layout, no view holders exist to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 720, 1280)
        // Every feature is enabled for the signed-in account, each a card by position.
        val cards = (grid.adapter as app.ui.features.FeatureAdapter).currentList.map { it.featureId }
        assertEquals(listOf("TEXT_TO_IMAGE", "TEXT_TO_STICKER", "SKETCH_TO_IMAGE", "STYLE_SYNC", "PHOTO_TO_AVATAR", "MAGIC_PLAYLIST"), cards)
        fun tap(id: String): Intent? {
            // indexOf gives -1 for an unknown id, so the lookup returns null and the !! fails.
            grid.findViewHolderForAdapterPosition(cards.indexOf(id))!!.itemView.performClick()
            return shadowOf(home).nextStartedActivity
        }
        assertEquals("com.motorola.welvozo.ACTION_SKETCH_WITH_AI", tap("SKETCH_TO_IMAGE")!!.action)
        // The playlist's modal is off, so its card starts nothing.
        assertNull(tap("MAGIC_PLAYLIST"))
    }
}
