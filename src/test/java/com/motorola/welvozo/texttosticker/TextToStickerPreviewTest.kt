package com.motorola.welvozo.texttosticker

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.analytics.TextToStickerViewModel
import app.moderation.Result
import com.motorola.welvozo.texttosticker.presentation.fragment.TextToStickerPreviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import texttoimage.TextToImageKoin

/** J08: the stickers generated from a prompt show in the preview. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextToStickerPreviewTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun generatedStickersShowInThePreview() {
        TextToStickerKoin.start(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = activity.getViewModel<TextToStickerViewModel>()
        TextToImageKoin.awaitServiceLimits()
        viewModel.generateFromPrompt("a smiling cactus")
        TextToStickerKoin.pumpUntil { viewModel.getStatusLiveData().value != Result.Generating }

        val preview = TextToStickerPreviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, preview).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val pager = preview.requireView().findViewById<ViewPager2>(res.ViewIds.pager)
        assertEquals(viewModel.getResultLiveData().value!!.imageResults.size, pager!!.adapter!!.itemCount)
    }
}
