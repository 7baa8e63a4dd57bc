package com.motorola.welvozo.texttosticker

import account2.accountModules
import android.app.Application
import android.os.Looper
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import app.imagegen2.imageGenerationModule
import com.lenovo.lsf.lenovoid.LsfAccountStore
import kotlinx.coroutines.flow.flowOf
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import repository.NextMoveRepository
import standins.StandIns
import sticker.textToStickerModule
import texttoimage.textToImageModule

/**
 * Starts text to sticker's Koin graph for a test on the stand-ins of the AI service and the device
 * account, signed in. The system assistant (suggested prompts) is not part of these jobs: it
 * answers nothing.
 */
object TextToStickerKoin {
    fun start(app: Application) {
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(accountModules, imageGenerationModule, textToImageModule, textToStickerModule, module {
                single { LongPreferenceStore(app) }
                single { TextPreferenceStore(app) }
                single<NextMoveRepository> {
                    object : NextMoveRepository {
                        override fun suggestions() = flowOf(emptyList<String>())
                        override fun getNextMove(token: String?, accountId: String?, next_move_session: String, next_move_answer: String) = flowOf<String?>(null)
                    }
                }
            })
        }
    }

    /** Runs the main looper (where the AI service answers) until [done] or 20 s have passed. */
    fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
