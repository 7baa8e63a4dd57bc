/*
 * The test drives TextToStickerViewModel outside any sticker screen: Koin is built by
 * TextToStickerKoin.start, and the view model is taken from a bare ComponentActivity. It waits for
 * the usage check before sending a request. A prompt with spaces around it is sent, and the main
 * looper is pumped until the status leaves Generating. The checks then cover the trimmed
 * description, four results, and a 1024 by 1024 image behind a fileprovider URI. stopKoin runs
 * after each test, so the next startKoin begins from an empty global context.
 */
package com.motorola.welvozo.texttosticker

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import app.analytics.TextToStickerViewModel
import app.moderation.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import texttoimage.TextToImageKoin

/** A prompt becomes the stickers the AI service made from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextToStickerJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun promptBecomesCachedStickers() {
        TextToStickerKoin.start(app)
        val viewModel = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().getViewModel<TextToStickerViewModel>()
        TextToImageKoin.awaitServiceLimits()

        viewModel.generateFromPrompt("  a smiling cactus ")
        // pumpUntil also returns after 20 s; a status still Generating then fails the assertEquals
        // with Success.
        TextToStickerKoin.pumpUntil { viewModel.getStatusLiveData().value != Result.Generating }

        assertEquals(Result.Success, viewModel.getStatusLiveData().value)
        val result = viewModel.getResultLiveData().value!!
        // The prompt arrives trimmed: "  a smiling cactus " becomes "a smiling cactus".
        assertEquals("a smiling cactus", result.description)
        assertEquals(4, result.imageResults.size)
        val first = Uri.parse(result.imageResults.first().imageUri)
        assertEquals("com.motorola.welvozo.fileprovider", first.authority)
        val sticker = app.contentResolver.openInputStream(first)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(1024 to 1024, sticker.width to sticker.height)
    }
}
