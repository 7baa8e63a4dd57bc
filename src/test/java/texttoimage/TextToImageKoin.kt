package texttoimage

import account2.accountModules
import android.app.Application
import android.os.Looper
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import i4.FeatureInitializer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import app.generationapi.ImageGenerationService
import app.imagegen2.imageGenerationModule
import app.repository.NextMoveRepository
import com.lenovo.lsf.lenovoid.LsfAccountStore
import org.junit.Assert.assertTrue
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/**
 * Starts text to image's Koin graph for a test on the stand-ins of the AI service and the device
 * account, signed in unless told otherwise. The system assistant (prompt refinement) is not part of
 * these jobs: it answers nothing.
 */
object TextToImageKoin {
    fun start(app: Application, signedIn: Boolean = true) {
        StandIns.register(app)
        if (signedIn) LsfAccountStore.signIn(app) else LsfAccountStore.signOut(app)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(accountModules, imageGenerationModule, textToImageModule, module {
                single<NextMoveRepository> { object : NextMoveRepository { override suspend fun sendFeedback(summary: String, data: String): String? = null } }
            })
        }
        // As ModulesInitializer does at the first activity: the image stack's initializer starts its watch.
        runBlocking { GlobalContext.get().getAll<FeatureInitializer>().forEach { it.initialize() } }
    }

    /**
     * Waits, after the first activity, for the service's answer to the image stack's start-up usage check: the
     * initializer publishes the cached (at first unlimited) limits, then asks the service, whose answer unbinds it
     * when no image request is pending. A user's request comes after that; one sent while the check is out loses
     * its connection to that unbind and fails at once. Where no check was started (a test's own Koin that the
     * start-up initializer missed), it returns after 20 s.
     */
    fun awaitServiceLimits() {
        val limits = GlobalContext.get().get<ImageGenerationService>().getUsageLimitsFlow()
        pumpUntil { runBlocking { withTimeoutOrNull(20) { limits.first() } }?.let { it.totalUsages != Long.MAX_VALUE } == true }
    }

    /** Waits until [pager] shows its images on screen: taller than 0, every page built with its image set. */
    fun assertPagesShown(pager: ViewPager2) {
        val pages = { (pager.getChildAt(0) as RecyclerView).children.map { it as ImageView }.toList() }
        val shown = { pager.height > 0 && pages().isNotEmpty() && pages().all { it.drawable != null && it.height > 0 } }
        pumpUntil(shown)
        assertTrue("pager ${pager.width}x${pager.height}, pages " + pages().joinToString { "${it.width}x${it.height} ${it.drawable}" }, shown())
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
