package app.ui.quickactions

import android.app.Application
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.analytics3.LongPreferenceStore
import app.session.SessionRig
import auth2.SignInViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickActionSheetTest {
    private val rig = SessionRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun signingInFromTheAccountSheetShowsTheAccount() {
        loadKoinModules(module { viewModel { SignInViewModel(get(), LongPreferenceStore(rig.app)) } })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val activity = controller.setup().get()
        val viewModel = activity.getViewModel<SignInViewModel>()
        viewModel.observeState(activity)
        rig.idle()
        assertEquals(false, viewModel.signedIn.value)

        val sheet = QuickActionSheet.create()
        sheet.show(activity.supportFragmentManager, "account")
        rig.idle()
        sheet.requireDialog().findViewById<Button>(com.motorola.welvozo.R.id.decline_button)!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!(viewModel.ready && viewModel.status.value != null) && System.currentTimeMillis() < deadline) {
            rig.idle()
            Thread.sleep(20)
        }

        assertTrue(viewModel.signedIn.value == true)
        assertEquals("owner@device.example", viewModel.status.value?.email)
    }
}
