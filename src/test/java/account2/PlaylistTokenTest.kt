package account2

import aicore.AiCoreStandInSettings
import android.app.Activity
import app.playlist.datasource.PlaylistGenerationDataSource
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.lorrelix.PlaylistNetwork
import com.motorola.welvozo.playlistmodel.model.PlaylistGenerationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.StandIns
import texttoimage.TextToImageKoin

/**
 * From the app's start, on an AI-service stand-in that answers only requests carrying the account's
 * token: the playlist path hands the signed-in account's token to the playlist model (SessionInfo,
 * setLenovoIdToken), and once the account signs out it refuses to generate.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistTokenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun generate(source: PlaylistGenerationDataSource): PlaylistGenerationResult {
        val result = CoroutineScope(Dispatchers.Default).async { source.generatePlaylist("songs for a rainy sunday") }
        TextToImageKoin.pumpUntil { result.isCompleted }
        return runBlocking { result.await() }
    }

    @Test
    fun thePlaylistModelGetsTheTokenAndSignedOutGenerationIsRefused() {
        StandIns.register(app)
        AiCoreStandInSettings.loginRequired = true
        LsfAccountStore.signIn(app)
        // The first activity's start-up sets up the account manager and the playlist stack.
        Robolectric.buildActivity(Activity::class.java).create()
        PlaylistNetwork.connect(app)
        val source = GlobalContext.get().get<PlaylistGenerationDataSource>()

        val signedIn = generate(source)
        assertTrue(signedIn.toString(), signedIn is PlaylistGenerationResult.Success)

        LsfAccountStore.signOut(app)
        TextToImageKoin.pumpUntil { !GlobalContext.get().get<AccountManager>().loggedIn.value }
        val signedOut = generate(source)
        assertTrue(signedOut.toString(), signedOut is PlaylistGenerationResult.Failure.MissingAuthentication)
    }
}
